/*
 * Keeps integer settings in a private SharedPreferences table named "setting" through static
 * methods that share one Application reference; until m_application is set, writes are dropped and
 * reads return the caller's default.
 */
package com.gallatia.puzzlegame.bird.blast.pop;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class PlayerPrefab {
    public static Application m_application = null;
	private static String m_TableName = "setting";
	public static int mConfigType = 0;

	/**
	 * The in-memory field and the stored "AbTest_Setting" value change together, so GetInt with
	 * that key can restore it on a later launch.
	 */
	public static void SetConfigType(int value) {
		mConfigType = value;
		SetInt("AbTest_Setting",value);
	}
	
	public static void SetInt(String strKey, int value) {
        if (m_application != null)
        {
            SharedPreferences iniFile = m_application.getSharedPreferences(m_TableName, Context.MODE_PRIVATE);
            SharedPreferences.Editor iniEdit = iniFile.edit();
            iniEdit.putInt(strKey, value);
            // commit writes synchronously before returning.
            iniEdit.commit();
        }
    }
 
    public static int GetInt(String strKey, int nDefault) {
    	if(m_application != null)
    		return m_application.getSharedPreferences(m_TableName, Context.MODE_PRIVATE).getInt(strKey, nDefault); 
        return nDefault;
    }    
}

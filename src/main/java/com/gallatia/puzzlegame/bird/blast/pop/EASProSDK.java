/*
 * Forwards analytics calls whose properties arrive as JSON object strings to YFDataAgent, turning
 * each string into a flat map first. The four public tracking methods each call getMapForJson and
 * pass its result straight through. getlistForJson reuses getMapForJson for each object in a JSON
 * array.
 */
package com.gallatia.puzzlegame.bird.blast.pop;

import com.fineboost.sdk.dataacqu.YFDataAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EASProSDK {
    // 用户的一个自定义事件
    // event_name 是自定义事件的事件名Key
    // properties 是自定义事件的属性值 需要为json格式字符串 例如"{\"channelId\":148}"
    // 所有属性值都以字符串形式上传
    public static void TrackEvent(String event_name, String  properties) {
        YFDataAgent.trackEvents(event_name, getMapForJson(properties));
    }

    // 设置但不覆盖用户属性
    public static void UserSetOnce(String  properties) {
        YFDataAgent.trackUserSetOnce(getMapForJson(properties));
    }

    // 更新或设置用户属性
    public static void UserSet(String  properties) {
        YFDataAgent.trackUserSet(getMapForJson(properties));
    }

    // 累加用户属性
    public static void UserAdd(String  properties) {
        YFDataAgent.trackUserAdd(getMapForJson(properties));
    }

    public static Map<String, Object> getMapForJson(String jsonStr){
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);

            Iterator<String> keyIter= jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<>();
            while( keyIter.hasNext()){
                key = keyIter.next();
                // getString gives every value in string form, so {"channelId":148} maps channelId
                // to "148".
                value = jsonObject.getString(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e){
            e.printStackTrace();
        }
        // On a parse failure the stack trace is printed and null is returned; the tracking methods
        // above pass that null on unchanged.
        return null;
    }

    public static List<Map<String, Object>> getlistForJson(String jsonStr){
        JSONArray jsonarray;
        List<Map<String, Object>> list=null;
        try
        {
            jsonarray=new JSONArray(jsonStr);
            list=new ArrayList<>();
            for(int i=0;i<jsonarray.length();i++){
                // An element that is not an object fails the cast, which ends the loop, so the
                // list keeps only the items added before it; a string that is not a JSON array
                // leaves list null.
                JSONObject jsonobject= (JSONObject) jsonarray.get(i);
                Map<String, Object> listItem = getMapForJson(jsonobject.toString());
                list.add(listItem);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }

}

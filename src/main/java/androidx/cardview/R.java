package androidx.cardview;

public final class R {

  private R() {
  }

  /**
   * CardView库中的Attr Id
   */
  public static final class attr {

    /**
     * Background color for CardView.
     */
    public static final int cardBackgroundColor = 0x7f040070;

    /**
     * Corner radius of CardView.
     */
    public static final int cardCornerRadius = 0x7f040071;

    /**
     * Elevation of CardView.
     */
    public static final int cardElevation = 0x7f040072;

    /**
     * Maximum elevation of CardView.
     */
    public static final int cardMaxElevation = 0x7f040073;

    /**
     * Whether CardView prevents the content from overlapping the rounded corners.
     */
    public static final int cardPreventCornerOverlap = 0x7f040074;

    /**
     * Whether CardView adds compat padding to draw its shadows.
     */
    public static final int cardUseCompatPadding = 0x7f040075;

    /**
     * CardViewStyle
     */
    public static final int cardViewStyle = 0x7f040076;

    /**
     * Inner padding between the edges of the Card and children of CardView.
     */
    public static final int contentPadding = 0x7f0400a1;

    /**
     * Bottom inner padding between the edges of the Card and children of CardView.
     */
    public static final int contentPaddingBottom = 0x7f0400a2;

    /**
     * Left inner padding between the edges of the Card and children of CardView.
     */
    public static final int contentPaddingLeft = 0x7f0400a3;

    /**
     * Right inner padding between the edges of the Card and children of CardView.
     */
    public static final int contentPaddingRight = 0x7f0400a4;

    /**
     * Top inner padding between the edges of the Card and children of CardView.
     */
    public static final int contentPaddingTop = 0x7f0400a5;

    private attr() {
    }
  }

  /**
   * CardView Library的Color Id
   */
  public static final class color {

    public static final int cardview_dark_background = 0x7f060045;

    public static final int cardview_light_background = 0x7f060046;

    public static final int cardview_shadow_end_color = 0x7f060047;

    public static final int cardview_shadow_start_color = 0x7f060048;

    private color() {
    }
  }

  /**
   * CardView Library的Dimen Id
   */
  public static final class dimen {
    /**
     * Inset space for the cardview compat shadow.
     */
    public static final int cardview_compat_inset_shadow = 0x7f070080;

    /**
     * Default elevation for CardView.
     */
    public static final int cardview_default_elevation = 0x7f070081;

    /**
     * Default corner radius for CardView.
     */
    public static final int cardview_default_radius = 0x7f070082;

    private dimen() {
    }
  }

  /**
   * CardView Library的Style Id
   */
  public static final class style {

    public static final int Base_CardView = 0x7f13002d;
    /**
     * 默认的CardView Style
     */
    public static final int CardView = 0x7f1300c6;

    public static final int CardView_Dark = 0x7f1300c7;

    public static final int CardView_Light = 0x7f1300c8;

    private style() {
    }
  }

  /**
   * CardView Library的有用于各种Layout的包含的属性Id列表属性
   */
  public static final class styleable {

    /**
     * 利用它可以直接获取这些属性
     */
    public static final int[] CardView = {
            0x0101013f,   // CardView_android_minWidth
            0x01010140,    // CardView_android_minHeight
            0x7f040070,   //CardView_cardBackgroundColor
            0x7f040071,   //CardView_cardCornerRadius
            0x7f040072,   //CardView_cardElevation
            0x7f040073,   //CardView_cardMaxElevation
            0x7f040074,   //CardView_cardPreventCornerOverlap
            0x7f040075,  //CardView_cardUseCompatPadding
            0x7f0400a1,     //CardView_contentPadding
            0x7f0400a2,     //CardView_contentPaddingBottom
            0x7f0400a3,     //CardView_contentPaddingLeft
            0x7f0400a4,     //CardView_contentPaddingRight
            0x7f0400a5      //CardView_contentPaddingTop
    };
    
    /**
     * 获得CardView Library在这些属性在前面的数组中的位置
     */
    public static final int CardView_android_minHeight = 1;

    public static final int CardView_android_minWidth = 0;

    public static final int CardView_cardBackgroundColor = 2;

    public static final int CardView_cardCornerRadius = 3;

    public static final int CardView_cardElevation = 4;

    public static final int CardView_cardMaxElevation = 5;

    public static final int CardView_cardPreventCornerOverlap = 6;

    public static final int CardView_cardUseCompatPadding = 7;

    public static final int CardView_contentPadding = 8;

    public static final int CardView_contentPaddingBottom = 9;

    public static final int CardView_contentPaddingLeft = 10;

    public static final int CardView_contentPaddingRight = 11;

    public static final int CardView_contentPaddingTop = 12;

    private styleable() {
    }
  }
}

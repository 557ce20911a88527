/*
 * Pairs integer attribute arrays with index constants that name positions inside them. Each attrsX
 * array is filled once in the static block, and each attrXn constant is the position n within the
 * matching attrsX array. A lookup takes the value at attrsX[attrXn]. Values within every array are
 * in ascending order. Inserting or removing an element shifts the positions that the index
 * constants assume, so any array edit must be matched by its constants.
 */
package app.ids;

public abstract class StyleableIds {
  /**
   * attrsFacebookButton begins with the same four values as attrsFacebookView. So
   * attrFacebookButton2 and attrFacebookView2 both select the third of those shared values.
   */
  public static final int attrFacebookButton2 = 2;

  /**
   * attrsFooter has four elements. Only positions 2 and 3 have named constants here.
   */
  public static final int attrFooter3 = 3;

  public static final int attrFacebookButton3 = 3;

  public static final int attrFacebookButton4 = 4;

  /**
   * attrsTitle has seven elements, and its constants run from 1 to 6. Position 0 has no named
   * constant.
   */
  public static final int attrTitle1 = 1;

  public static final int attrFacebookView0 = 0;

  public static final int attrTitle2 = 2;

  public static final int attrFacebookView1 = 1;

  public static final int attrTitle3 = 3;

  public static final int attrFacebookView2 = 2;

  public static final int attrTitle4 = 4;

  public static final int attrFacebookView3 = 3;

  public static final int attrTitle5 = 5;

  public static final int attrTitle6 = 6;

  /**
   * attrCommon0 to attrCommon35 cover all 36 positions of attrsCommon. Row sizes in the
   * initializer are 10, 10, 10 and 6.
   */
  public static final int attrCommon0 = 0;

  public static final int attrCommon1 = 1;

  /**
   * attrsIcon and attrsLabel hold identical contents. So attrIcon5 and attrLabel5 both select the
   * same value, though the arrays are separate objects.
   */
  public static final int attrIcon0 = 0;

  public static final int attrCommon2 = 2;

  public static final int attrIcon1 = 1;

  public static final int attrCommon3 = 3;

  public static final int attrIcon2 = 2;

  public static final int attrCommon4 = 4;

  public static final int attrIcon3 = 3;

  public static final int attrCommon5 = 5;

  public static final int attrIcon4 = 4;

  public static final int attrCommon6 = 6;

  public static final int attrIcon5 = 5;

  public static final int attrCommon7 = 7;

  public static final int attrIcon6 = 6;

  public static final int attrCommon8 = 8;

  public static final int attrIcon7 = 7;

  public static final int attrCommon9 = 9;

  public static final int attrIcon8 = 8;

  public static final int attrCommon10 = 10;

  public static final int attrIcon9 = 9;

  public static final int attrCommon11 = 11;

  public static final int attrCommon12 = 12;

  public static final int attrLabel0 = 0;

  public static final int attrCommon13 = 13;

  public static final int attrLabel1 = 1;

  public static final int attrCommon14 = 14;

  public static final int attrLabel2 = 2;

  public static final int attrCommon15 = 15;

  public static final int attrLabel3 = 3;

  public static final int attrCommon16 = 16;

  public static final int attrLabel4 = 4;

  public static final int attrCommon17 = 17;

  public static final int attrLabel5 = 5;

  public static final int attrCommon18 = 18;

  public static final int attrLabel6 = 6;

  /**
   * attrsLoginView is not a prefix of attrsIcon. Its fourth value sits at attrLoginView3 = 3 but
   * appears at attrIcon5 = 5. Constants from one group therefore cannot be used on the other's
   * array.
   */
  public static final int attrLoginView0 = 0;

  public static final int attrCommon19 = 19;

  public static final int attrLabel7 = 7;

  public static final int attrLoginView1 = 1;

  public static final int attrCommon20 = 20;

  public static final int attrLabel8 = 8;

  public static final int attrLoginView2 = 2;

  public static final int attrCommon21 = 21;

  public static final int attrLabel9 = 9;

  public static final int attrLoginView3 = 3;

  public static final int attrCommon22 = 22;

  public static final int attrLoginView4 = 4;

  public static final int attrCommon23 = 23;

  public static final int attrLoginView5 = 5;

  public static final int attrCommon24 = 24;

  public static final int attrCommon25 = 25;

  /**
   * attrSocialLogin0 to attrSocialLogin11 span all twelve elements of attrsSocialLogin.
   */
  public static final int attrSocialLogin0 = 0;

  public static final int attrCommon26 = 26;

  public static final int attrSocialLogin1 = 1;

  public static final int attrCommon27 = 27;

  public static final int attrSocialLogin2 = 2;

  public static final int attrCommon28 = 28;

  public static final int attrSocialLogin3 = 3;

  public static final int attrCommon29 = 29;

  public static final int attrSocialLogin4 = 4;

  public static final int attrCommon30 = 30;

  public static final int attrSocialLogin5 = 5;

  public static final int attrCommon31 = 31;

  public static final int attrSocialLogin6 = 6;

  public static final int attrCommon32 = 32;

  public static final int attrSocialLogin7 = 7;

  public static final int attrCommon33 = 33;

  public static final int attrSocialLogin8 = 8;

  public static final int attrCommon34 = 34;

  public static final int attrSocialLogin9 = 9;

  public static final int attrCommon35 = 35;

  public static final int attrSocialLogin10 = 10;

  public static final int attrSocialLogin11 = 11;

  /**
   * attrsFirst has one element, which equals the last element of attrsFacebookButton
   * (attrFacebookButton4).
   */
  public static final int attrFirst0 = 0;

  /**
   * attrsHeader has three elements. Only positions 1 and 2 are named.
   */
  public static final int attrHeader1 = 1;

  public static final int attrHeader2 = 2;

  public static final int attrFacebookButton0 = 0;

  public static final int attrFacebookButton1 = 1;

  public static final int attrFooter2 = 2;

  /**
   * Two elements, with no index constants declared for them here.
   */
  public static final int[] attrsAuthButton;

  public static final int[] attrsCommon;

  public static final int[] attrsFacebookButton;

  public static final int[] attrsFacebookView;

  public static final int[] attrsFirst;

  public static final int[] attrsFooter;

  /**
   * Seventeen elements, with no index constants declared for them here.
   */
  public static final int[] attrsForm;

  public static final int[] attrsHeader;

  public static final int[] attrsIcon;

  public static final int[] attrsLabel;

  public static final int[] attrsLoginView;

  /**
   * attrsPrimary and attrsSecondary are filled with identical contents.
   */
  public static final int[] attrsPrimary;

  public static final int[] attrsSecondary;

  public static final int[] attrsSocialLogin;

  public static final int[] attrsTitle;

  static {
    // The final array fields are assigned exactly once, here, during class initialization. The
    // references are final, but array contents stay writable by any caller.
    attrsSecondary = new int[] { 16842994, 16843049, 16843050, 2130968623 };
    attrsIcon = new int[] { 16843247, 16843248, 16843249, 16843627, 16843628, 2130968967, 2130969683, 2130969684, 2130969691, 2130969692 };
    attrsLabel = new int[] { 16843247, 16843248, 16843249, 16843627, 16843628, 2130968967, 2130969683, 2130969684, 2130969691, 2130969692 };
    attrsFacebookView = new int[] { 16842930, 16843256, 2130969023, 2130969024 };
    // attrsFacebookButton is attrsFacebookView plus one trailing value, so it holds five elements,
    // indexed 0 to 4.
    attrsFacebookButton = new int[] { 16842930, 16843256, 2130969023, 2130969024, 2130969876 };
    attrsPrimary = new int[] { 16842994, 16843049, 16843050, 2130968623 };
    attrsForm = new int[] { 
        2130968744, 2130968963, 2130968996, 2130969001, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 
        2130969517, 2130969518, 2130969519, 2130969520, 2130969560, 2130969687, 2130969688 };
    attrsTitle = new int[] { 16842994, 16843062, 2130968617, 2130969398, 2130969559, 2130969593, 2130969872 };
    attrsSocialLogin = new int[] { 16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968960, 2130968961, 2130968962, 2130968966, 2130969455, 2130969509 };
    attrsLoginView = new int[] { 16843247, 16843248, 16843249, 2130968967, 2130969683, 2130969684 };
    attrsFirst = new int[] { 2130969876 };
    // This is the largest array, at 36 elements. Every position is matched by an attrCommon
    // constant.
    attrsCommon = new int[] { 
        16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 
        16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968622, 2130968624, 2130968953, 2130968956, 
        2130969009, 2130969011, 2130969131, 2130969159, 2130969164, 2130969192, 2130969223, 2130969234, 2130969469, 2130969498, 
        2130969562, 2130969584, 2130969605, 2130969682, 2130969806, 2130969897 };
    attrsAuthButton = new int[] { 16843534, 2130969563 };
    attrsFooter = new int[] { 16843039, 16843040, 2130969388, 2130969393 };
    attrsHeader = new int[] { 16843239, 2130969181, 2130969470 };
  }
}

/*
 * Gives each named colour entry a fixed int constant that other code reads as ColorRes.name;
 * nothing here runs code or keeps mutable state. Each field is a static final int set from a
 * literal, so it is a compile-time constant. javac copies the number into every class that reads
 * it, so a changed value only takes effect once those classes are recompiled. The same property
 * lets these names serve as switch case labels. Entries are listed in name order, not value order,
 * and the numbers have holes, so no value should be computed from another.
 */
package qualalio.songmaya.lockpattern;

/**
 * Only static members are declared, so the class is used through its name (ColorRes.black) and has
 * no per-object state. final stops a subclass from being declared under this type.
 */
public final class ColorRes {
  /**
   * Value order does not follow name order: this entry is 2131231127, while
   * abc_input_method_navigation_guard two lines below is 2131230720, the lowest number in the
   * class. Sorting by value therefore gives a different sequence from this listing.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131231127;
  public static final int abc_background_cache_hint_selector_material_light = 2131231128;
  public static final int abc_input_method_navigation_guard = 2131230720;
  public static final int abc_primary_text_disable_only_material_dark = 2131231129;
  public static final int abc_primary_text_disable_only_material_light = 2131231130;
  public static final int abc_primary_text_material_dark = 2131231131;
  public static final int abc_primary_text_material_light = 2131231132;
  /**
   * The base name and its _normal, _pressed and _selected variants are unrelated numbers:
   * 2131231133 here, against 2131230721, 2131230722 and 2131230723 below. A variant cannot be
   * reached by adding an offset to this value.
   */
  public static final int abc_search_url_text = 2131231133;
  public static final int abc_search_url_text_normal = 2131230721;
  public static final int abc_search_url_text_pressed = 2131230722;
  public static final int abc_search_url_text_selected = 2131230723;
  public static final int abc_secondary_text_material_dark = 2131231134;
  public static final int abc_secondary_text_material_light = 2131231135;
  /**
   * Dark and light twins such as this pair sit one apart (2131230728 and 2131230729), but nothing
   * in the class enforces that spacing. Look each one up by name instead of adding 1 to the dark
   * value.
   */
  public static final int accent_material_dark = 2131230728;
  public static final int accent_material_light = 2131230729;
  /**
   * The numbering has holes: aliceblue is 2131230751 and the next entry is 2131230753, with no
   * constant holding 2131230752. Iterating over a numeric range would therefore hit values that
   * have no name here.
   */
  public static final int aliceblue = 2131230751;
  public static final int alp_pattern_path_dark = 2131230753;
  public static final int alp_pattern_path_light = 2131230754;
  public static final int antiquewhite = 2131230755;
  public static final int aqua = 2131230756;
  public static final int aquamarine = 2131230757;
  public static final int azure = 2131230758;
  /**
   * background is its own entry, separate from background_material_dark and
   * background_material_light; the bare name does not stand for either of them.
   */
  public static final int background = 2131230759;
  public static final int background_floating_material_dark = 2131230761;
  public static final int background_floating_material_light = 2131230762;
  public static final int background_material_dark = 2131230763;
  public static final int background_material_light = 2131230764;
  public static final int beige = 2131230768;
  public static final int bisque = 2131230769;
  public static final int black = 2131230770;
  public static final int blanchedalmond = 2131230772;
  public static final int blue = 2131230776;
  public static final int blueviolet = 2131230777;
  public static final int bright_foreground_disabled_material_dark = 2131230794;
  public static final int bright_foreground_disabled_material_light = 2131230795;
  public static final int bright_foreground_inverse_material_dark = 2131230796;
  public static final int bright_foreground_inverse_material_light = 2131230797;
  public static final int bright_foreground_material_dark = 2131230798;
  public static final int bright_foreground_material_light = 2131230799;
  public static final int brown = 2131230800;
  public static final int burlywood = 2131230802;
  public static final int button_material_dark = 2131230803;
  public static final int button_material_light = 2131230804;
  public static final int cadetblue = 2131230805;
  public static final int chartreuse = 2131230806;
  public static final int chocolate = 2131230807;
  public static final int coral = 2131230812;
  public static final int cornflowerblue = 2131230813;
  public static final int cornsilk = 2131230814;
  public static final int crimson = 2131230815;
  public static final int cyan = 2131230818;
  public static final int darkblue = 2131230819;
  public static final int darkcyan = 2131230820;
  public static final int darkgoldenrod = 2131230821;
  /**
   * Spelling twins are separate constants, not aliases: darkgray is 2131230822 and darkgrey is
   * 2131230824. Comparing one against the other with == gives false, so code must test the exact
   * name it was given.
   */
  public static final int darkgray = 2131230822;
  public static final int darkgreen = 2131230823;
  public static final int darkgrey = 2131230824;
  public static final int darkkhaki = 2131230825;
  public static final int darkmagenta = 2131230826;
  public static final int darkolivegreen = 2131230827;
  public static final int darkorange = 2131230828;
  public static final int darkorchid = 2131230829;
  public static final int darkred = 2131230830;
  public static final int darksalmon = 2131230831;
  public static final int darkseagreen = 2131230832;
  public static final int darkslateblue = 2131230833;
  public static final int darkslategray = 2131230834;
  public static final int darkslategrey = 2131230835;
  public static final int darkturquoise = 2131230836;
  public static final int darkviolet = 2131230837;
  public static final int deeppink = 2131230838;
  public static final int deepskyblue = 2131230839;
  public static final int dim_foreground_disabled_material_dark = 2131230842;
  public static final int dim_foreground_disabled_material_light = 2131230843;
  public static final int dim_foreground_material_dark = 2131230844;
  public static final int dim_foreground_material_light = 2131230845;
  /**
   * dimgray and dimgrey also differ, 2131230846 against 2131230847; the same holds for gray/grey,
   * lightgray/lightgrey and the slate pairs further down.
   */
  public static final int dimgray = 2131230846;
  public static final int dimgrey = 2131230847;
  public static final int dodgerblue = 2131230848;
  public static final int firebrick = 2131230853;
  public static final int floralwhite = 2131230854;
  public static final int forestgreen = 2131230855;
  public static final int fuchsia = 2131230856;
  public static final int gainsboro = 2131230857;
  public static final int ghostwhite = 2131230859;
  public static final int gold = 2131230860;
  public static final int goldenrod = 2131230861;
  public static final int gray = 2131230862;
  public static final int green = 2131230863;
  public static final int greenyellow = 2131230864;
  public static final int grey = 2131230865;
  public static final int highlighted_text_material_dark = 2131230866;
  public static final int highlighted_text_material_light = 2131230867;
  public static final int hint_foreground_material_dark = 2131230868;
  public static final int hint_foreground_material_light = 2131230869;
  public static final int honeydew = 2131230871;
  public static final int hotpink = 2131230872;
  public static final int indianred = 2131230881;
  public static final int indigo = 2131230882;
  public static final int ivory = 2131230884;
  public static final int khaki = 2131230885;
  public static final int lavender = 2131230888;
  public static final int lavenderblush = 2131230889;
  public static final int lawngreen = 2131230890;
  public static final int lemonchiffon = 2131230891;
  public static final int lightblue = 2131230892;
  public static final int lightcoral = 2131230893;
  public static final int lightcyan = 2131230894;
  public static final int lightgoldenrodyellow = 2131230895;
  public static final int lightgray = 2131230896;
  public static final int lightgreen = 2131230897;
  public static final int lightgrey = 2131230898;
  public static final int lightpink = 2131230899;
  public static final int lightsalmon = 2131230900;
  public static final int lightseagreen = 2131230901;
  public static final int lightskyblue = 2131230902;
  public static final int lightslategray = 2131230903;
  public static final int lightslategrey = 2131230904;
  public static final int lightsteelblue = 2131230905;
  public static final int lightyellow = 2131230906;
  public static final int lime = 2131230907;
  public static final int limegreen = 2131230908;
  public static final int linen = 2131230910;
  public static final int link_text_material_dark = 2131230911;
  public static final int link_text_material_light = 2131230912;
  /**
   * The eight lock_pattern_view_* constants run without a gap from 2131230914 to 2131230921. Any
   * reference must match these names exactly, including the cricle spelling, because a differently
   * spelled name does not exist here and would fail to compile.
   */
  public static final int lock_pattern_view_default_cricle1 = 2131230914;
  public static final int lock_pattern_view_default_cricle2 = 2131230915;
  public static final int lock_pattern_view_error_color = 2131230916;
  public static final int lock_pattern_view_regular_color = 2131230917;
  public static final int lock_pattern_view_regular_cricle1 = 2131230918;
  public static final int lock_pattern_view_regular_cricle2 = 2131230919;
  public static final int lock_pattern_view_regular_cricle3 = 2131230920;
  public static final int lock_pattern_view_success_color = 2131230921;
  /**
   * After the lock_pattern_view_* run the numbers jump from 2131230921 to 2131230927, another hole
   * in the sequence.
   */
  public static final int magenta = 2131230927;
  public static final int maroon = 2131230928;
  /**
   * The 800, 900 and 950 endings belong to the names only. The values step by one (2131230929 to
   * 2131230931), so the digits in a name say nothing about its number.
   */
  public static final int material_blue_grey_800 = 2131230929;
  public static final int material_blue_grey_900 = 2131230930;
  public static final int material_blue_grey_950 = 2131230931;
  public static final int material_deep_teal_200 = 2131230932;
  public static final int material_deep_teal_500 = 2131230933;
  public static final int mediumaquamarine = 2131230934;
  public static final int mediumblue = 2131230935;
  public static final int mediumorchid = 2131230936;
  public static final int mediumpurple = 2131230937;
  public static final int mediumseagreen = 2131230938;
  public static final int mediumslateblue = 2131230939;
  public static final int mediumspringgreen = 2131230940;
  public static final int mediumturquoise = 2131230941;
  public static final int mediumvioletred = 2131230942;
  public static final int midnightblue = 2131230946;
  public static final int mintcream = 2131230947;
  public static final int mistyrose = 2131230949;
  public static final int moccasin = 2131230950;
  public static final int navajowhite = 2131230952;
  public static final int navy = 2131230953;
  public static final int oldlace = 2131230955;
  public static final int olive = 2131230956;
  public static final int olivedrab = 2131230957;
  public static final int orange = 2131230958;
  public static final int orangered = 2131230959;
  public static final int orchid = 2131230960;
  public static final int palegoldenrod = 2131230961;
  public static final int palegreen = 2131230962;
  public static final int paleturquoise = 2131230963;
  public static final int palevioletred = 2131230964;
  public static final int papayawhip = 2131230965;
  public static final int peachpuff = 2131230966;
  public static final int peru = 2131230967;
  public static final int pink = 2131230968;
  public static final int plum = 2131230969;
  public static final int powderblue = 2131230971;
  /**
   * The primary_* entries fill 2131230972 to 2131230979 in name order, and purple follows at
   * 2131230993.
   */
  public static final int primary_dark_material_dark = 2131230972;
  public static final int primary_dark_material_light = 2131230973;
  public static final int primary_material_dark = 2131230974;
  public static final int primary_material_light = 2131230975;
  public static final int primary_text_default_material_dark = 2131230976;
  public static final int primary_text_default_material_light = 2131230977;
  public static final int primary_text_disabled_material_dark = 2131230978;
  public static final int primary_text_disabled_material_light = 2131230979;
  public static final int purple = 2131230993;
  public static final int red = 2131230999;
  public static final int ripple_material_dark = 2131231001;
  public static final int ripple_material_light = 2131231002;
  public static final int rosybrown = 2131231003;
  public static final int royalblue = 2131231007;
  public static final int saddlebrown = 2131231008;
  public static final int salmon = 2131231009;
  public static final int sandybrown = 2131231010;
  public static final int seagreen = 2131231011;
  public static final int seashell = 2131231012;
  public static final int secondary_text_default_material_dark = 2131231013;
  public static final int secondary_text_default_material_light = 2131231014;
  public static final int secondary_text_disabled_material_dark = 2131231015;
  public static final int secondary_text_disabled_material_light = 2131231016;
  public static final int sienna = 2131231017;
  public static final int silver = 2131231018;
  public static final int skyblue = 2131231019;
  public static final int slateblue = 2131231020;
  public static final int slategray = 2131231021;
  public static final int slategrey = 2131231022;
  public static final int snow = 2131231023;
  public static final int springgreen = 2131231024;
  public static final int steelblue = 2131231026;
  public static final int switch_thumb_disabled_material_dark = 2131231027;
  public static final int switch_thumb_disabled_material_light = 2131231028;
  /**
   * switch_thumb_material_dark and _light (2131231136, 2131231137) sit far above their neighbours
   * switch_thumb_disabled_* and switch_thumb_normal_* (2131231027 to 2131231030).
   * switch_thumb_material_light is the largest value in the class.
   */
  public static final int switch_thumb_material_dark = 2131231136;
  public static final int switch_thumb_material_light = 2131231137;
  public static final int switch_thumb_normal_material_dark = 2131231029;
  public static final int switch_thumb_normal_material_light = 2131231030;
  public static final int tan = 2131231042;
  public static final int teal = 2131231043;
  public static final int thistle = 2131231045;
  public static final int tomato = 2131231048;
  public static final int turquoise = 2131231053;
  /**
   * violet, at 2131231112, comes after a gap of 59 from turquoise at 2131231053.
   */
  public static final int violet = 2131231112;
  public static final int wheat = 2131231114;
  public static final int white = 2131231115;
  public static final int whitesmoke = 2131231118;
  /**
   * yellow ends the name order but not the value order. Every value here stays below
   * Integer.MAX_VALUE (2147483647), so each fits an int literal and remains positive.
   */
  public static final int yellow = 2131231119;
}

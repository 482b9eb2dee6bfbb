/*
 * Holds short strings, some of which buildUrl uses as query parameter names and ActionType returns
 * as type codes, all assigned in the static block when the class initializes. The fields are
 * public, static and not final, so they are not compile-time constants: every read gets the
 * current value, any code can reassign one and change every later hit, and none can serve as a
 * switch case label; ActionType switches on its own int codes and reads these inside the cases.
 */
package unnamed;

public final class TrackingParams {
  public static String language;
  public static String deviceModel;
  public static String operatingSystem;
  public static String connectionName;
  public static String appVersion;
  public static String clientId;
  /**
   * buildUrl appends '&s2=' plus the URL-encoded visitor id when there is no event, or when the
   * event has no secondary site of its own, provided the id is non-empty.
   */
  public static String secondarySite;

  public static String site;
  public static String page;
  public static String pageId;
  public static String pageChapter;
  public static String pageIdType;
  /**
   * buildUrl appends this name with the current time in seconds from appendSeconds, e.g. 1500 ms
   * gives 'na=1.5'.
   */
  public static String elapsedTime;
  /**
   * Paired in buildUrl with the local clock formatted as HH'x'mm'x'ss, e.g. 09:05:07 gives
   * 'hl=09x05x07', which URL encoding leaves unchanged.
   */
  public static String localTime;
  public static String xtOrder;
  public static String xValue;
  public static String format;
  public static String mediaCode;
  public static String nextPage;

  public static String clickType;
  public static String hitType;
  public static String actionTime;
  public static String actionCount;

  public static String publisher;
  public static String player;
  public static String accountId;

  public static String refresh;
  public static String measure1;
  public static String measure3;
  public static String measure4;
  public static String measure5;
  public static String measure6;
  public static String measure7;
  public static String measure8;
  public static String cartId;
  public static String command;
  public static String roiAmount;
  public static String amountHt;
  public static String amountTtc;
  public static String fingerprint;
  public static String fingerprintHt;
  public static String tax;
  public static String mediaPlayer;
  public static String dl;
  public static String status;
  public static String newCustomer;

  public static String productCode;
  public static String productType;
  public static String quantity;
  public static String amount;
  public static String discount;
  public static String discountHt;
  public static String promoCode;

  public static String typeInt;
  /**
   * ActionType.getTypeCode returns typeNavigation, typeDownload, typeExit or typeAction for codes
   * 0 to 3 respectively.
   */
  public static String typeNavigation;
  public static String typeDownload;
  public static String typeExit;
  public static String typeAction;

  public static String audioType;
  public static String videoType;
  public static String animationType;

  public static String intType;
  public static String extType;

  public static String commandIdKey;
  public static String productNameKey;
  public static String quantityKey;
  public static String priceKey;
  public static String priceTaxesKey;
  public static String taxesKey;
  public static String discountKey;
  public static String discountCcKey;
  public static String discountCodeKey;

  public static String orientation;
  public static String scrollY;
  public static String scrollX;
  public static String mediaFormat;
  public static String sessionTimeCount;
  public static String animation;
  public static String attempts;
  public static String accessCount;

  public static String referrer;
  public static String pageType;

  static {
    // Values are set here rather than in the declarations; a field left out of this block stays
    // null, and buildUrl would then append the text 'null' as the parameter name.
    language = "lng";
    deviceModel = "mdl";
    operatingSystem = "os";
    connectionName = "cn";
    appVersion = "apvr";
    clientId = "idclient";
    secondarySite = "s2";
    site = "s";
    page = "p";
    pageId = "pid";
    pageChapter = "pchap";
    pageIdType = "pidt";
    elapsedTime = "na";
    localTime = "hl";
    xtOrder = "xto";
    xValue = "x";
    format = "f";
    mediaCode = "mc";
    nextPage = "np";

    clickType = "clic";
    hitType = "type";
    actionTime = "ati";
    actionCount = "atc";

    publisher = "pub";
    player = "plyr";
    accountId = "a";

    refresh = "rfsh";
    measure1 = "m1";
    measure3 = "m3";
    measure4 = "m4";
    measure5 = "m5";
    measure6 = "m6";
    measure7 = "m7";
    measure8 = "m8";
    cartId = "idcart";
    command = "cmd";
    roiAmount = "roimt";
    amountHt = "mtht";
    amountTtc = "mtttc";
    fingerprint = "fp";
    fingerprintHt = "fpht";
    tax = "tax";
    mediaPlayer = "mp";
    dl = "dl";
    status = "st";
    newCustomer = "newcus";

    productCode = "pcd";
    productType = "pdt";
    quantity = "qte";
    amount = "mt";
    discount = "dsc";
    discountHt = "dscht";
    promoCode = "pcode";

    // typeInt and intType share letters but differ in case, so they are distinct strings under
    // Java's case-sensitive comparison.
    typeInt = "INT";
    typeNavigation = "N";
    typeDownload = "T";
    typeExit = "S";
    typeAction = "A";
    audioType = "audio";
    videoType = "video";
    animationType = "animation";

    intType = "int";
    extType = "ext";

    commandIdKey = "ID_COMMANDC";
    productNameKey = "PRODUCT_NAME";
    quantityKey = "QUANTITY";
    priceKey = "PRICE";
    priceTaxesKey = "PRICE_TAXES";
    taxesKey = "TAXES";
    discountKey = "DS";
    discountCcKey = "DSCC";
    discountCodeKey = "DISCOUNT_CODE";

    orientation = "o";
    scrollY = "gy";
    scrollX = "gx";
    mediaFormat = "mfmd";
    sessionTimeCount = "stc";
    animation = "an";
    attempts = "at";
    accessCount = "ac";

    referrer = "r";
    // Last assignment of the block; a field added above needs its own line here to get a value.
    pageType = "ptype";
  }
}

/*
 * Collects app-wide constants: coin labels, the HTTP timeout, API endpoint URLs and names used for
 * stored user values.
 */
package com.selrerio.smc.Common;

public class Defined {

    /**
     * Also the label HistoryAdapter shows for the SMC category.
     */
    public static final String SITE_DOMAIN = "SMC";

    public static final String SITE_ETH = "ETH";
    // Default HTTP timeout in milliseconds
    public static final int HTTP_REQUEST_TIMEOUT = 5000;


    /**
     * Base address; each endpoint below is this prefix plus a path.
     */
    private static final String SERVER  = "https://wallet.example/";

    public static final String URL_API_CHECK_PIN = SERVER + "member/pin_api";

    public static final String URL_API_LOGIN = SERVER + "member/login_api";

    public static final String URL_API_CHANGE_PASS = SERVER + "member/change_api";

    public static final String URL_API_CREATE_ACCOUNT = SERVER + "member/join_api";

    public static final String URL_API_IS_USER = SERVER + "api/is_user.php";

    public static final String URL_API_WALLET_INFO = SERVER + "balance_api";

    public static final String URL_API_WALLET_HIST = SERVER + "history_api";

    public static final String URL_API_BORAD = SERVER + "board_write_pw_api";

    public static final String URL_API_SEND_COIN = SERVER + "send_coin_api";

    /**
     * Each key's value equals its constant name.
     */
    public static final String USER_ADDR = "USER_ADDR";

    public static final String USER_ID = "USER_ID";

    public static final String USER_PASS = "USER_PASS";

    public static final String USER_UNIQUE_ID = "USER_UNIQUE_ID";

    public static final String USER_PHONE_NUMBER = "USER_PHONE_NUMBER";
}

package com.selrerio.smc.Models;

import java.util.Map;

/**
 * The balance answer: {"balances": {"SMC": {"balance": "..."}, "ETH": {...}}}.
 */
public class MyWalletInfo {
    private Map<String, Balance> balances;

    /**
     * That coin's balance, or null when the answer has none.
     */
    public Balance getBalances(String coin) {
        return balances != null ? balances.get(coin) : null;
    }
}

/*
 * Stand-in for Play Billing's Purchase (Play Billing is not served here): read from the order's
 * JSON, as the store hands it over.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<String>();
        if (json.has("productId")) {
            skus.add(json.optString("productId"));
        }
        return skus;
    }
}

/*
 * Stand-in for the OUYA ODK's store service, which no registry serves. Game data is kept on the
 * device (in shared preferences) across launches. The store answers on the main thread, as the
 * console does: every asked product is listed, receipts come only for products bought, and a
 * purchase is refused as unpaid. Only a test's own call to markBoughtForTest makes one paid.
 * Written from the game's calls; see the README.
 */
package tv.ouya.console.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OuyaFacade {
    public static final int UNPAID = 402;

    private static final OuyaFacade instance = new OuyaFacade();
    private static final Set<String> bought = new HashSet<String>();

    private SharedPreferences gameData;

    public static OuyaFacade getInstance() {
        return instance;
    }

    /** For tests only: the store's account holds this product as paid from now on. */
    public static void markBoughtForTest(String productId) {
        bought.add(productId);
    }

    public boolean isInitialized() {
        return gameData != null;
    }

    public void init(Context context, Bundle developerInfo) {
        gameData = context.getApplicationContext().getSharedPreferences("ouya_game_data", Context.MODE_PRIVATE);
    }

    /** Lets go of the device and forgets the account's purchases, as a new console would; each test starts so. */
    public void shutdown() {
        gameData = null;
        bought.clear();
    }

    public String getGameData(String key) {
        return gameData.getString(key, null);
    }

    public void putGameData(String key, String value) {
        gameData.edit().putString(key, value).commit();
    }

    public void requestReceipts(Context context, final OuyaResponseListener<Collection<Receipt>> listener) {
        final List<Receipt> receipts = new ArrayList<Receipt>();
        for (String productId : bought) {
            receipts.add(new Receipt(productId));
        }
        answer(new Runnable() {
            public void run() {
                listener.onSuccess(receipts);
            }
        });
    }

    public void requestProductList(Context context, List<Purchasable> purchasables,
            final OuyaResponseListener<List<Product>> listener) {
        final List<Product> products = new ArrayList<Product>();
        for (Purchasable purchasable : purchasables) {
            products.add(new Product(purchasable.getProductId()));
        }
        answer(new Runnable() {
            public void run() {
                listener.onSuccess(products);
            }
        });
    }

    public void requestPurchase(Context context, final Purchasable purchasable,
            final OuyaResponseListener<PurchaseResult> listener) {
        final boolean paid = bought.contains(purchasable.getProductId());
        answer(new Runnable() {
            public void run() {
                if (paid) {
                    listener.onSuccess(new PurchaseResult(purchasable.getOrderId()));
                } else {
                    listener.onFailure(UNPAID, "The purchase was not paid", Bundle.EMPTY);
                }
            }
        });
    }

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The store starts no activity of its own here, so no result is the store's to handle. */
    public boolean processActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}

/* Stand-in for the OUYA ODK (see OuyaController): a request to buy one product, with its own order id. */
package tv.ouya.console.api;

import java.util.UUID;

public class Purchasable {
    private final String productId;
    private final String orderId = UUID.randomUUID().toString();

    public Purchasable(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }
}

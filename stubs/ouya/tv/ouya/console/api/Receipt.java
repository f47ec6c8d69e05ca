/* Stand-in for the OUYA ODK (see OuyaController): the record of a product bought. */
package tv.ouya.console.api;

public class Receipt {
    private final String identifier;

    public Receipt(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}

/* Stand-in for the OUYA ODK (see OuyaController): a listener that takes no action on a cancel. */
package tv.ouya.console.api;

public abstract class CancelIgnoringOuyaResponseListener<T> implements OuyaResponseListener<T> {
    @Override
    public void onCancel() {
    }
}

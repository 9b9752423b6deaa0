// Stand-in for OnReturnValue of the project's build of DSBridge (wendu.dsbridge.special; DSBridge
// is not served by a registry): receives the value that a JavaScript handler returned.
package wendu.dsbridge.special;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}

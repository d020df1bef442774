/*
 * Stand-in for the device scanner service's SDK (the device's own, not to be had here): a request
 * or an answer of the scanner service, as JSON text.
 */
package scanner.sdk;

public class ScanResponse {
    public final String body;

    public ScanResponse(String body) {
        this.body = body;
    }
}

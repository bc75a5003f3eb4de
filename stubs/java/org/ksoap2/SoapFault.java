// Small stand-in for ksoap2-android, which no registry here serves: only what the app and
// AbSoapUtil use.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP 1.1 Fault returned by the server.
 */
public class SoapFault extends IOException {

    public String faultcode;

    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    /** The fault string. */
    @Override
    public String getMessage() {
        return faultstring;
    }
}

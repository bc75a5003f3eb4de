// Small stand-in for ksoap2-android, which no registry here serves: only what the app and
// AbSoapUtil use.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A SOAP element with named properties, kept in the order they were added.
 */
public class SoapObject {

    private final String namespace;

    private final String name;

    private final List<String> propertyNames = new ArrayList<String>();

    private final List<Object> propertyValues = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    /**
     * The value of the first property called name.
     *
     * @throws RuntimeException when there is no such property
     */
    public Object getProperty(String name) {
        int index = propertyNames.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return propertyValues.get(index);
    }
}

/*
 * Holds named Response objects in insertion order, along with three flags about transactions and
 * chaining, and renders the map as text. The map and flags are plain mutable state changed through
 * setters. toStringForResponseMap walks the map in insertion order, so the printed order follows
 * the order in which entries were put.
 */
package com.dranero.fiz.core.codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ResponseMap
{
    /**
     * Insertion order fixes the printed order. The setter replaces the whole map and accepts null,
     * which toStringForResponseMap handles.
     */
    private LinkedHashMap<String, Response> responseMap = new LinkedHashMap<>();

    private boolean transactionAborted = false;
    private boolean transactionOnGroupedCalls = false;
    private boolean noChainingStyle = false;

    public ResponseMap()
    {
    }

    public LinkedHashMap<String, Response> getResponseMap()
    {
        return responseMap;
    }

    public void setResponseMap(LinkedHashMap<String, Response> responseMap)
    {
        this.responseMap = responseMap;
    }

    public boolean isTransactionAborted()
    {
        return transactionAborted;
    }

    public void setTransactionAborted(boolean transactionAborted)
    {
        this.transactionAborted = transactionAborted;
    }

    public boolean isTransactionOnGroupedCalls()
    {
        return transactionOnGroupedCalls;
    }

    public void setTransactionOnGroupedCalls(boolean transactionOnGroupedCalls)
    {
        this.transactionOnGroupedCalls = transactionOnGroupedCalls;
    }

    public boolean isNoChainingStyle()
    {
        return noChainingStyle;
    }

    public void setNoChainingStyle(boolean noChainingStyle)
    {
        this.noChainingStyle = noChainingStyle;
    }

    public String toStringForResponseMap(boolean isCRLF) {
        LinkedHashMap<String, Response> map = getResponseMap();

        // An empty map gives an empty string rather than "null".
        if (map == null)
            return "null";

        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, Response>> es = map.entrySet();

        // Each entry prints as key:simpleForm. With isCRLF set, "\r\n" follows every entry,
        // including the last one.
        for (Map.Entry<String, Response> entry : es)
        {
            // Without isCRLF, entries run together: keys "a" then "b" give "a:" + simple(a) + "b:"
            // + simple(b) with no separator.
            sb.append(entry.getKey( ));

            sb.append(":");
            // Values must be non-null, because toStringSimple is called on each one.
            sb.append(entry.getValue().toStringSimple());
            if( isCRLF)
                sb.append("\r\n");
        }
        return sb.toString();
    }
    @Override
    public String toString() {
        // Prints the map through its own toString, so each Response shows its full toString, not
        // toStringSimple.
        return "ResponseMap [responseMap=" + responseMap + ", transactionAborted=" + transactionAborted + ", transactionOnGroupedCalls=" + transactionOnGroupedCalls + ", noChainingStyle=" + noChainingStyle + "]";
    }

}

/*
 * Holds a geocoded place as optional micro-degree coordinates, a free-form address, five
 * structured address parts, an accuracy and a radius, all as nullable boxed or string values. Each
 * setter carries an @Encodable annotation giving its wire key and nullability, and for strings a
 * UTF-8 length cap taken from MaxLength, while the getters carry no annotations. The helper
 * methods derive views from that state: the coordinate string getters go through formatNumber,
 * getAddressAttributes and isNull read the five parts, and getSmallFormattedAddress joins the line
 * and the town. No setter checks its input, so ranges and lengths are not enforced in this class.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MaxLength;

import java.io.Serializable;
import java.util.Formatter;
import java.util.Locale;

@EncodableClass
public class GeocodedAddress implements Serializable {
    /**
     * Fixed UID so Java serialization keeps accepting previously serialized instances while the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 3015271081232788763L;

    /**
     * Position of the place you want to geolocate, in micro-degrees (degrees * 1E6).
     */
    protected Integer latitudeE6;

    /**
     * Position of the place you want to geolocate, in micro-degrees (degrees * 1E6).
     */
    protected Integer longitudeE6;

    /**
     * Street address of the place you want to geolocate
     */
    protected String formattedAddress;

    /**
     * Country of the place you want to geolocate
     */
    protected String attribute0Country;

    /**
     * State or department of the place you want to geolocate
     */
    protected String attribute1State;

    /**
     * zip code
     */
    protected String attribute3ZipCode;

    /**
     * Village or Town of the place you want to geolocate
     */
    protected String attribute2Town;

    /**
     * Name of the street of the place you want to geolocate
     */
    protected String attribute4Line;

    /**
     * Accuracy of the location
     */
    protected Integer accuraccy;

    protected Integer radius;

    public Integer getLatitudeE6() {
        return latitudeE6;
    }

    @Encodable(isNullable = true, value = "latitudeE6")
    public void setLatitudeE6(Integer latitude6) {
        this.latitudeE6 = latitude6;
    }

    public Integer getLongitudeE6() {
        return longitudeE6;
    }

    @Encodable(isNullable = true, value = "longitudeE6")
    public void setLongitudeE6(Integer longitude6) {
        this.longitudeE6 = longitude6;
    }

    /**
     * Returns an empty string rather than null when no latitude is set; otherwise the Integer is
     * widened to long and formatted, e.g. 48856614 gives "48.856614".
     */
    public String getLatitudeAsString() {
        String s;
        if (getLatitudeE6() == null)
            s = "";
        else
            s = formatNumber(getLatitudeE6());
        return s;
    }

    /**
     * Works like the latitude form: null yields "" and -2352222 becomes "-2.352222".
     */
    public String getLongitudeAsString() {
        String s;
        if (getLongitudeE6() == null)
            s = "";
        else
            s = formatNumber(getLongitudeE6());
        return s;
    }

    /**
     * %f prints six decimals by default, which matches micro-degree precision, and Locale.ENGLISH
     * forces a dot as the decimal separator whatever the JVM default locale is; the Formatter is
     * closed in finally even if formatting throws.
     */
    protected String formatNumber(long microDegrees) {
        Formatter formatter = new Formatter();
        // Double division keeps enough significant digits that, even with larger values such as
        // 48856614, the six printed decimals match the stored micro-degrees.
        final double f = microDegrees / 1E06;
        try {
            return formatter.format(Locale.ENGLISH, "%f", f).toString();
        }
        finally {
            formatter.close();
        }
    }

    public String getAttribute0Country() {
        return attribute0Country;
    }

    @Encodable(isNullable = true, maxUTF8length = MaxLength.AddressCountry, value = "attribute0Country")
    public void setAttribute0Country(String attribute0Country) {
        this.attribute0Country = attribute0Country;
    }

    public String getAttribute1State() {
        return attribute1State;
    }

    @Encodable(isNullable = true, maxUTF8length = MaxLength.AddressState, value = "attribute1State")
    public void setAttribute1State(String attribute1State) {
        this.attribute1State = attribute1State;
    }

    public String getAttribute2Town() {
        return attribute2Town;
    }

    @Encodable(isNullable = true, maxUTF8length = MaxLength.AddressTown, value = "attribute2Town")
    public void setAttribute2Town(String attribute2Town) {
        this.attribute2Town = attribute2Town;
    }

    public String getAttribute3ZipCode() {
        return attribute3ZipCode;
    }

    @Encodable(isNullable = true, maxUTF8length = MaxLength.AddressZipCode, value = "attribute3ZipCode")
    public void setAttribute3ZipCode(String attribute3ZipCode) {
        this.attribute3ZipCode = attribute3ZipCode;
    }

    public String getAttribute4Line() {
        return attribute4Line;
    }

    @Encodable(isNullable = true, maxUTF8length = MaxLength.AddressLine, value = "attribute4Line")
    public void setAttribute4Line(String attribute4Line) {
        this.attribute4Line = attribute4Line;
    }

    public Integer getAccuraccy() {
        return accuraccy;
    }

    /**
     * Encoded under the key "accuracy" although the property is spelled accuraccy; the key comes
     * from value, so renaming the property leaves the key unchanged.
     */
    @Encodable(isNullable = true, value = "accuracy")
    public void setAccuraccy(Integer accuraccy) {
        this.accuraccy = accuraccy;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    @Encodable(isNullable = true, maxUTF8length = MaxLength.Address, value = "formattedAddress")
    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public Integer getRadius() {
        return radius;
    }

    /**
     * Unlike the other setters, this one gives no explicit key or length.
     */
    @Encodable(isNullable = true)
    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    /**
     * Returns a new array in the order country, state, town, zip code, line, which follows the
     * numeric prefixes rather than the field declaration order; entries may be null.
     */
    public String[] getAddressAttributes() {
        return new String[] { getAttribute0Country(), getAttribute1State(), getAttribute2Town(), getAttribute3ZipCode(),
        getAttribute4Line() };
    }

    /**
     * True when all five parts and formattedAddress are null; coordinates, accuracy and radius are
     * ignored, so an address holding only a position still counts as null.
     */
    public boolean isNull() {
        return getAttribute0Country() == null && getAttribute1State() == null && getAttribute2Town() == null
                && getAttribute3ZipCode() == null && getAttribute4Line() == null && getFormattedAddress() == null;
    }

    /**
     * Plain concatenation turns a missing part into the text "null", e.g. line "12 Main St" with
     * no town gives "12 Main St null".
     */
    public String getSmallFormattedAddress() {
        return getAttribute4Line() + " " + getAttribute2Town();
    }

    /**
     * Multi-line debug text with CRLF after each entry; labels such as attributeCountry differ
     * from the encoded keys such as attribute0Country.
     */
    @Override
    public String toString() {
        Integer lat = getLatitudeE6();
        Integer lng = getLongitudeE6();
        String addressLabel = getFormattedAddress();
        String attributeCountry = getAttribute0Country();
        String attributeState = getAttribute1State();
        String attributeZipCode = getAttribute3ZipCode();
        String attributeTown = getAttribute2Town();
        String attributeLine = getAttribute4Line();
        Integer accuraccy = getAccuraccy();
        Integer radius = getRadius();
        String ret = "GeocodedAddress [\r\n" + "latitudeE6=" + lat + ",\r\n" + "longitudeE6=" + lng + ",\r\n"
                + "formattedAddress=" + addressLabel + ",\r\n" + "attributeCountry=" + attributeCountry + ",\r\n"
                + "attributeState=" + attributeState + ",\r\n" + "attributeZipCode=" + attributeZipCode + ",\r\n"
                + "attributeTown=" + attributeTown + ",\r\n" + "attributeLine=" + attributeLine + ",\r\n"
                + "accuraccy=" + accuraccy + ",\r\n" + "radius="
                + radius
                + "]";
        return ret;
    }

}

/*
 * Extends the vCard import counters with the parsed contacts, as returned by vcardimport; content
 * starts as an empty list and its setter stores the given list as is.
 */
package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.ArrayList;
import java.util.List;

@EncodableClass
public class VcardImportPreviewBean extends VcardImportResultBean {

    private List<ContactBean> content = new ArrayList<>();

    public List<ContactBean> getContent() {
        return content;
    }

    @Encodable
    public void setContent(List<ContactBean> content) {
        this.content = content;
    }

}

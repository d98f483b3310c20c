/*
 * Describes a task category by name with a system flag, and turns a collection of names into
 * descriptors. The class is deprecated, and so are its setters. It implements Serializable with a
 * fixed serialVersionUID and is also marked @EncodableClass.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@EncodableClass
@Deprecated(since = "2022/01/01")
public class CategoryDescriptor implements Serializable {

    private static final long serialVersionUID = 1556739666698175917L;

    /**
     * Defaults to false, but the nullable setter can store null, so isSystem may return null.
     */
    Boolean system = false;
    String name;

    public CategoryDescriptor() {

    }

    public CategoryDescriptor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Encodable(isNullable = true)
    @Deprecated(since = "2022/01/01")
    public void setName(String name) {
        this.name = name;
    }

    public Boolean isSystem() {
        return system;
    }

    @Encodable(isNullable = true)
    @Deprecated(since = "2022/01/01")
    public void setSystem(Boolean system) {
        this.system = system;
    }

    /**
     * A null collection gives an empty list rather than null, and each name, including duplicates
     * and null entries, becomes its own descriptor with system left false; for example, ["a", "a"]
     * gives two descriptors named "a".
     */
    public static List<CategoryDescriptor> fromString(Collection<String> categories) {
        List<CategoryDescriptor> toReturn = new ArrayList<CategoryDescriptor>();
        if (categories != null) {
            for (String category : categories) {
                toReturn.add(new CategoryDescriptor(category));
            }
        }
        return toReturn;
    }
}

package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.ICacheKey;
import com.dranero.fiz.api.common.MetaId;

import java.util.Objects;
import java.util.UUID;

/**
 * Cache key of this app: the cache unit is a {@link CacheObjectType} name, the partition a family
 * scope (null for data shared by all families), the id an object id (or the list id for a list
 * key, null for a singleton) and the parent list id the list holding the object.
 */
public class CacheKey implements ICacheKey {

    private static final long serialVersionUID = 1L;

    private final String cacheUnitId;
    private final String partitionId;
    private final String id;
    private final String parentListId;
    private final boolean clientModifId;

    private CacheKey(String cacheUnitId, String partitionId, String id, String parentListId, boolean clientModifId) {
        this.cacheUnitId = cacheUnitId;
        this.partitionId = partitionId;
        this.id = id;
        this.parentListId = parentListId;
        this.clientModifId = clientModifId;
    }

    /**
     * Rebuilds a key from its parts (see {@link CacheKeyFactory#newKey}).
     */
    public static CacheKey fromStringRepresentation(String cacheUnitId, String partitionId, String id, String parentListId, boolean isClientModifId) {
        return new CacheKey(cacheUnitId, partitionId, id, parentListId, isClientModifId);
    }

    /**
     * Key of an object created by the client, with its local id.
     */
    public static CacheKey newClientModifId(String familyId, CacheObjectType type, MetaId localId, String parentListId) {
        return new CacheKey(type.name(), familyId, localId == null ? null : localId.toString(), parentListId, true);
    }

    /**
     * Key of the single value of this type for a family.
     */
    public static CacheKey newSingleton(String familyId, CacheObjectType type) {
        return new CacheKey(type.name(), familyId, null, null, false);
    }

    public static CacheKey newSingletonAnyFamilies(CacheObjectType type) {
        return newSingleton(null, type);
    }

    /**
     * Key of the single list of this type for a family.
     */
    public static CacheKey newSingletonList(String familyId, CacheObjectType type) {
        return new CacheKey(type.name(), familyId, null, null, false);
    }

    public static CacheKey newSingletonListAnyFamilies(CacheObjectType type) {
        return newSingletonList(null, type);
    }

    /**
     * Key of one of the lists of this type (e.g. the events of a calendar).
     */
    public static CacheKey newList(String familyId, CacheObjectType type, String listId) {
        return new CacheKey(type.name(), familyId, listId, null, false);
    }

    public static CacheKey newListAnyFamily(CacheObjectType type, String listId) {
        return newList(null, type, listId);
    }

    /**
     * Key of an object not held in a list.
     */
    public static CacheKey newInstance(String familyId, CacheObjectType type, String id) {
        return new CacheKey(type.name(), familyId, id, null, false);
    }

    public static CacheKey newInstanceAnyFamilies(CacheObjectType type, String id) {
        return newInstance(null, type, id);
    }

    /**
     * Key of an object of a list (parentListId null: the singleton list).
     */
    public static CacheKey newInList(String familyId, CacheObjectType type, String id, String parentListId) {
        return new CacheKey(type.name(), familyId, id, parentListId, false);
    }

    /**
     * A new unique id, for list items without a MetaId.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    @Override
    public String getCacheUnitIdAsString() {
        return cacheUnitId;
    }

    @Override
    public String getPartitionId() {
        return partitionId;
    }

    /**
     * The family scope of the key (its partition).
     */
    public String getFamilyId() {
        return partitionId;
    }

    public CacheObjectType getType() {
        return CacheObjectType.valueOf(cacheUnitId);
    }

    public String getId() {
        return id;
    }

    @Override
    public String getIdAsString() {
        return id;
    }

    @Override
    public String getParentListIdAsString() {
        return parentListId;
    }

    @Override
    public boolean isClientModifId() {
        return clientModifId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ICacheKey)) {
            return false;
        }
        ICacheKey other = (ICacheKey) o;
        return Objects.equals(cacheUnitId, other.getCacheUnitIdAsString()) && Objects.equals(partitionId, other.getPartitionId())
                && Objects.equals(id, other.getIdAsString()) && Objects.equals(parentListId, other.getParentListIdAsString());
    }

    @Override
    public int hashCode() {
        return Objects.hash(cacheUnitId, partitionId, id, parentListId);
    }

    @Override
    public String toString() {
        return cacheUnitId + "\\" + partitionId + "\\" + id + "\\" + parentListId + (clientModifId ? "(local)" : "");
    }
}

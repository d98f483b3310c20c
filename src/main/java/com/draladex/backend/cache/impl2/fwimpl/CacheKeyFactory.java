/*
 * Generates and decodes cache keys, including keys for objects created on the device before the
 * server has ids for them. Local ids come from a descending negative counter seeded from a
 * device-id hash and kept in app preferences. They are reserved in buckets whose bound is
 * committed first, so ids are not reissued after a restart. parseLocalMetaId is the shared test
 * for such ids and underlies newKey and both key/MetaId conversions, while toString and fromString
 * round-trip keys as four backslash-separated fields.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import android.content.Context;
import android.text.TextUtils;

import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.EnvironmentUtil;
import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;

public class CacheKeyFactory implements ICacheKeyFactory
{

    private final Context appContext;

    /**
     * Seeds the stored counter if it is absent, then reserves the first bucket; the id this call
     * takes is discarded.
     */
    public CacheKeyFactory(Context ctx)
    {
        appContext = ctx;
        getPrefClientModifId();
        newUniqueTempId();
    }

    /**
     * Reads the committed counter, creating it on first use, and resets clientModifIdCounter to
     * it. The seed clears bits 28 to 30 of the hash, shifts it up 30 bits and negates it: a hash
     * of 5 gives -(5 << 30) = -5368709120.
     */
    private synchronized long getPrefClientModifId()
    {
        AppPrefsHelper appPrefs = AppPrefsHelper.get(appContext);
        Long clientModifId = appPrefs.getClientModifId();
        if (clientModifId == null)
        {
            // shift by 30 bits: the low bits are reserved for the counter (see below)
            String deviceId = EnvironmentUtil.getUniqueDeviceId(appContext);
            int devIdHash = deviceId.hashCode();
            if (devIdHash < 0)
            {
                devIdHash = -devIdHash;
            }
            clientModifId = new Long(-(((devIdHash) & (~0x7000_0000L)) << 30));
            appPrefs.edit().putClientModifId(clientModifId).commit(); // immediate commit
        }
        clientModifIdCounter = clientModifId;
        return clientModifId;
    }

    /**
     * Bound of the current bucket, which hands out this value plus 19 down to this value plus 1.
     */
    private long clientModifIdCounter; // avoid getting for each newUniqueTempId()
    /**
     * Zero forces the next call to reserve a bucket, so the constructor's call always does.
     */
    private int counterBucketRemain = 0;

    /**
     * Counts down from the committed bound. With -5368709120 stored, it commits -5368709140 and
     * returns -5368709121, -5368709122, and so on down to -5368709139, so each bucket yields 19
     * ids.
     */
    private synchronized long newUniqueTempId()
    {
        int newSize = 20; // reserve ids by buckets of 20
        if (counterBucketRemain == 0)
        {
            clientModifIdCounter = getPrefClientModifId() - newSize;
            // commit
            AppPrefsHelper appPrefs = AppPrefsHelper.get(appContext);
            // Committing the lowered bound before handing out any id makes the next bucket, even
            // after a restart, start below every id of this one.
            appPrefs.edit().putClientModifId(clientModifIdCounter).commit(); // immediate commit
            counterBucketRemain = newSize - 1;
        }
        return (clientModifIdCounter + counterBucketRemain--); // decrease new index
    }

    @Override
    public ICacheKey newKey(String cacheUnitId, String partitionId, String id, String parentListId)
    {
        // The local flag comes from the id text: it is true whenever the id parses as a negative
        // MetaId.
        return CacheKey.fromStringRepresentation(cacheUnitId, partitionId, id, parentListId, parseLocalMetaId(id) != null);
    }

    @Override
    public String toString(ICacheKey key)
    {
        // Null fields become the text "null", which fromString maps back to null except in the
        // cache unit id field.
        return key.getCacheUnitIdAsString() + "\\" + key.getPartitionId() + "\\" + key.getIdAsString() + "\\" + key.getParentListIdAsString();
    }

    @Override
    public ICacheKey fromString(String key)
    {
        if (key == null)
        {
            return null;
        }
        // The literal is the regex for one backslash; a field that contains a backslash yields
        // extra parts and is rejected below.
        String[] elements = TextUtils.split(key, "\\\\");
        if (elements == null || elements.length != 4)
        {
            throw new RuntimeException("key syntax error:" + key);
        }
        return newKey(elements[0], elements[1].equals("null") ? null : elements[1], elements[2].equals("null") ? null : elements[2], elements[3].equals("null") ? null : elements[3]);
    }

    @Override
    public String toClientOpId(ICacheKey key)
    {
        return "coid-" + key.getIdAsString(); // use key, it's unique
    }

    public CacheKey newClientModifIdKey(String partitionId, CacheObjectType cacheUnitId, MetaIdTypeEnum typeWithoutLocal, String parentListId)
    {
        // The partition id becomes the key's partition and, when set, supplies the owner id of the
        // new MetaId.
        return CacheKey.newClientModifId(partitionId, cacheUnitId, newLocalMetaId(partitionId, typeWithoutLocal), parentListId);
    }

    /**
     * Give back MetaId from a "white tag" local key.
     */
    public MetaId getMetaIdFromClientModifIdKey(ICacheKey key)
    {
        // Flagged keys still yield null if their id does not parse as a negative MetaId.
        if (!key.isClientModifId())
        {
            return null;
        }
        return parseLocalMetaId(key.getIdAsString());
    }

    /**
     * Extract everything possible from metaId string to give back one local key usable in Cache.
     * It may not be reversible...
     */
    public ICacheKey getClientModifIdKeyFromMetaId(String id, String parentListId)
    {
        if (id == null)
        {
            return null;
        }
        MetaId metaId = parseLocalMetaId(id);
        String partitionId = null;
        if (metaId == null)
        {
            return null;
        }
        String newParentListId = parentListId;
        // Family-scoped types get a partition made from the id's owner as a family MetaId.
        // imThread gets no partition and drops parentListId, while message keeps it. Other types
        // throw.
        switch (metaId.getType())
        {
            case imThread:
                return CacheKey.newClientModifId(null, CacheObjectType.IM_THREAD, metaId, null);
            case message:
                return CacheKey.newClientModifId(null, CacheObjectType.IM_MESSAGE, metaId, newParentListId);
            case media:
                partitionId = new MetaId(MetaIdTypeEnum.family, metaId.getOwnerId()).toString();
                return CacheKey.newClientModifId(partitionId, CacheObjectType.MEDIA, metaId, newParentListId);
            case wall:
                partitionId = new MetaId(MetaIdTypeEnum.family, metaId.getOwnerId()).toString();
                return CacheKey.newClientModifId(partitionId, CacheObjectType.WALL_MESSAGE, metaId, newParentListId);
            case taskList:
                partitionId = new MetaId(MetaIdTypeEnum.family, metaId.getOwnerId()).toString();
                return CacheKey.newClientModifId(partitionId, CacheObjectType.TASKLIST, metaId, newParentListId);
            case event:
                if (newParentListId == null)
                {
                    // events need a parentListId
                    newParentListId = DataAccessImpl.buildListIdForEvent(metaId).toString();
                }
                partitionId = new MetaId(MetaIdTypeEnum.family, metaId.getOwnerId()).toString();
                return CacheKey.newClientModifId(partitionId, CacheObjectType.EVENT, metaId, newParentListId);
            case task:
                partitionId = new MetaId(MetaIdTypeEnum.family, metaId.getOwnerId()).toString();
                return CacheKey.newClientModifId(partitionId, CacheObjectType.TASK, metaId, newParentListId);
            case budget:
                partitionId = new MetaId(MetaIdTypeEnum.family, metaId.getOwnerId()).toString();
                return CacheKey.newClientModifId(partitionId, CacheObjectType.BUDGET, metaId, newParentListId);
            case budgetTransaction:
                partitionId = new MetaId(MetaIdTypeEnum.family, metaId.getOwnerId()).toString();
                return CacheKey.newClientModifId(partitionId, CacheObjectType.BUDGET_TRANSACTION, metaId, newParentListId);
            default:
                throw new RuntimeException("not implemented");
        }
    }

    private MetaId newLocalMetaId(String forcePartitionId, MetaIdTypeEnum typeWithoutLocal)
    {
        // metaId not created to be persisted in server.
        // if given forcePartitionId not null, and its type is family, concerned metaId will contains given owner id.
        long uniqueId = newUniqueTempId();
        if (forcePartitionId == null)
        {
            return new MetaId(typeWithoutLocal, uniqueId);
        }
        MetaId partitionMetaId = null;
        try
        {
            // throws if not a metaId
            partitionMetaId = MetaId.parse(forcePartitionId, false);
        }
        catch (Exception ignore)
        {
        }
        Long partitionFamilyId;
        // The partition is either a family MetaId, whose owner id is used, or a plain number taken
        // as the family id; other text makes parseLong throw NumberFormatException.
        if (partitionMetaId != null && partitionMetaId.getType() == MetaIdTypeEnum.family)
        {
            partitionFamilyId = partitionMetaId.getOwnerId();
        }
        else
        {
            // given partitionId may be familyId
            partitionFamilyId = Long.parseLong(forcePartitionId);
        }
        return new MetaId(typeWithoutLocal, partitionFamilyId, uniqueId);
    }

    /**
     * Check in given keyId if this is a local "white tag" keyId.
     */
    public MetaId parseLocalMetaId(String keyId)
    {
        if (keyId == null)
        {
            return null;
        }
        MetaId m;
        try
        {
            m = MetaId.parse(keyId, false);
        }
        catch (FizApiInvalidParameterException skip)
        {
            // not a metaId: just exit
            return null;
        }
        // Local means a negative object id or, without one, a negative owner id. Only
        // FizApiInvalidParameterException counts as "not a MetaId"; other failures propagate.
        boolean isLocal = ((m.getObjectId() != null) ? m.getObjectId() < 0 : ((m.getOwnerId() != null) ? m.getOwnerId() < 0 : false));
        if (isLocal)
            return m;
        return null;
    }
}

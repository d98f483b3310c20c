/*
 * Defines the predefined colors. Each one has a hex code, a negative system id and two sort
 * positions. SOMETHING_ELSE has no code, id 0 and position 0. newColorBean turns a constant into a
 * ColorBean whose MetaId has type color, the given account id and the system id as its object id.
 * fromMetaId and fromOrdinal map ids back to constants by scanning the values. valuesNoSE lists
 * every constant except SOMETHING_ELSE.
 */
package com.dranero.fiz.color;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.core.FizRuntimeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public enum ColorSystemEnum {
    // color code, system id (negative), default sorting index, orange sorting index
    PEACOCK     ( "#039BE5", -1, 11, 1),
    TOMATO      ( "#D50000", -2, 1, 2),
    BANANA      ( "#F6BF26", -3, 2, 3),
    FLAMINGO    ( "#E67C73", -4, 4, 4),
    GRAPE       ( "#8E24AA", -5, 3, 5),
    BLUEBERRY   ( "#3F51B5", -6, 10, 6),
    SAGE        ( "#33B679", -7, 5, 7),
    LAVENDER    ( "#7986CB", -8, 9, 8),
    BASIL       ( "#0B8043", -9, 7, 9),
    GRAPHITE    ( "#616161", -10, 8, 10),
    TANGERINE   ( "#F4511E", -11, 6, 11),
	MOCHA       ( "#AD7C4C", -12, 12, 12),
	HIBISCUS    ( "#D25C80", -13, 13, 13),
	PALE_PURPLE ( "#675E94", -14, 14, 14),
	GLACIER     ( "#66C0C6", -15, 15, 15),
	PEACH       ( "#FFB07C", -16, 16, 16),
	ONYX        ( "#1A2421", -17, 17, 17),
	
	//special
    SOMETHING_ELSE(null, 0,0, 0),   
    ;

    /**
     * This is null for SOMETHING_ELSE, so beans built from that constant get a null cc.
     */
    public final String cc;
    private final int id;
	private final long defaultSortingIndex;
	private final long orangeSortingIndex;

	ColorSystemEnum(String cc, int id, int defaultSortingIndex, int orangeSortingIndex) {
        this.cc = cc;
        this.id = id;
		// Each position is multiplied by one million, leaving 999,999 unused values between
		// neighbours. For example, PEACOCK's default 11 becomes 11,000,000. The cast to long
		// happens before the multiply, so the product is computed as a long.
		this.defaultSortingIndex = 1_000_000 * (long) defaultSortingIndex;
		this.orangeSortingIndex = 1_000_000 * (long) orangeSortingIndex;
    }

    public ColorBean newColorBean(Long accountId, PartnerTypeEnum partnerType) {
        ColorBean cb = new ColorBean();
        cb.setCc(this.cc);
        cb.setColorSystem(this);
        cb.setMetaId(getMetaId(accountId));
        cb.setSortingIndex(getSortingIndex(partnerType));
        return cb;
    }

	public long getSortingIndex(PartnerTypeEnum partnerType) {
		// Only orange_familyplace uses the second ordering. Every other partner type, including
		// null, gets the default one. For example, PEACOCK sorts at 1,000,000 for that partner and
		// at 11,000,000 otherwise.
		if (partnerType == PartnerTypeEnum.orange_familyplace) {
			return orangeSortingIndex;
		}
		return defaultSortingIndex;
	}

    public MetaId getMetaId(Long accountId) {
        // The object id is the negative system id. For example, TOMATO gives -2 and SOMETHING_ELSE
        // gives 0.
        return new MetaId(MetaIdTypeEnum.color, accountId, (long) (this.id));
    }

    public int getSystemId() {
        return this.id;
    }



    public static ColorSystemEnum fromMetaId(MetaId metaId) {
        long id = metaId.getObjectId();
        // Ids of 0 and above throw, so SOMETHING_ELSE cannot be recovered here even though
        // fromOrdinal(0) would return it.
        if (id >= 0) {
            throw new FizRuntimeException("not a system color:" + metaId);
        }
        return fromOrdinal((int) id);
    }

    /**
     * Matches the system id, not Enum.ordinal(). For example, -3 returns BANANA, 0 returns
     * SOMETHING_ELSE, and an id that matches no constant throws.
     */
    public static ColorSystemEnum fromOrdinal(int id) {
        for (ColorSystemEnum cse : ColorSystemEnum.values()) {
            if (cse.id == id) {
                return cse;
            }
        }
        throw new FizRuntimeException("not system color id=" + id);
    }
    private static Collection<ColorSystemEnum> valuesNoSE = null;
	public static Collection<ColorSystemEnum> valuesNoSE() {
		// The collection is built on the first call and then reused. It keeps declaration order
		// and is unmodifiable, so callers cannot add or remove entries.
		if (valuesNoSE == null) {
			ArrayList<ColorSystemEnum> clist = new ArrayList<ColorSystemEnum>();
			for (ColorSystemEnum cse : ColorSystemEnum.values()) {
				if (cse != SOMETHING_ELSE) {
					clist.add(cse);					
				}
			}
			valuesNoSE = Collections.unmodifiableCollection(clist);
		}
		return valuesNoSE;
	}
    
}

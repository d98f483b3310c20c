package com.dranero.fiz.api.account;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders family members by account id, members without an account id last. Sets built with it
 * (FamilyBean, ExtendedFamilyBean) keep one member per account id.
 */
public class FamilyMemberComparator implements Comparator<IFamilyMember>, Serializable {

	private static final long serialVersionUID = 4471027763020511853L;

	@Override
	public int compare(IFamilyMember m1, IFamilyMember m2) {
		if (m1 == m2) {
			return 0;
		}
		if (m1 == null) {
			return 1;
		}
		if (m2 == null) {
			return -1;
		}
		Long id1 = m1.getAccountId();
		Long id2 = m2.getAccountId();
		if (id1 == null && id2 == null) {
			// No id on either side: fall back to identity so distinct members are both kept.
			return Integer.compare(System.identityHashCode(m1), System.identityHashCode(m2));
		}
		if (id1 == null) {
			return 1;
		}
		if (id2 == null) {
			return -1;
		}
		return id1.compareTo(id2);
	}
}

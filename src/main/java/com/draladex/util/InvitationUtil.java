/*
 * Orders share invitations so that non-pending ones (neither PENDING nor PENDING_EMAIL_DELIVERED)
 * come first and pending ones last, breaking ties by first name. Status and first name must both
 * be non-null on every compared invitation, or equals and compareTo throw.
 */
package com.draladex.util;

import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationStatusEnum;

import java.util.Comparator;

public class InvitationUtil {

  /** Share Invitation Ordering: pending invitations (PENDING or PENDING_EMAIL_DELIVERED) come last, ties by first name */
  public static final Comparator<IInvitation> INVITATION_STATUS_COMPARATOR = new Comparator<IInvitation>() {
    @Override
    public int compare(IInvitation invitation1, IInvitation invitation2) {

      boolean is1PandingOrANDD = invitation1.getInvitationStatus().equals(InvitationStatusEnum.PENDING)
          || invitation1.getInvitationStatus().equals(InvitationStatusEnum.PENDING_EMAIL_DELIVERED);
      boolean is2PandingOrANDD = invitation2.getInvitationStatus().equals(InvitationStatusEnum.PENDING)
          || invitation2.getInvitationStatus().equals(InvitationStatusEnum.PENDING_EMAIL_DELIVERED);

      // Both are in the same group, so first name decides; for example, pending "Ann" and pending
      // "Bob" compare negative and Ann sorts first.
      if (is1PandingOrANDD == is2PandingOrANDD) {
        return invitation1.getFirstname().compareTo(invitation2.getFirstname());
      } else if (is1PandingOrANDD) {
        return 1;
      }
      return -1;
    }
  };
}

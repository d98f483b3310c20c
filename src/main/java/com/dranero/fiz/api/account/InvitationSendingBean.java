package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;
import java.net.URI;

/**
 * Answer of an invitation creation: the invitation and the link to share with the invited person.
 */
@EncodableClass(id = 1343466745)
public class InvitationSendingBean implements Serializable {

	private static final long serialVersionUID = -651203574895259915L;

	private IInvitation invitation;
	private URI invitationLink;

	public IInvitation getInvitation() {
		return invitation;
	}

	@Encodable(isNullable = true)
	public void setInvitation(IInvitation invitation) {
		this.invitation = invitation;
	}

	public URI getInvitationLink() {
		return invitationLink;
	}

	@Encodable(isNullable = true)
	public void setInvitationLink(URI invitationLink) {
		this.invitationLink = invitationLink;
	}
}

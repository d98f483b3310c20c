/*
 * Gives the asynchronous form of the contact API: each method mirrors one IContactApi operation
 * with the same arguments but returns a FutureResult wrapping the result instead of the value
 * itself. None of its methods carries @ApiMethod or @Encodable and none declares checked
 * exceptions, so names, nullability and size limits are stated only on IContactApi.
 */
package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.codec.FutureResult;

import java.net.URI;
import java.util.Date;
import java.util.List;

public interface IContactApiFutured {

	FutureResult<IContact> get(MetaId id);

	FutureResult<List<? extends IContact>> list();

	FutureResult<IComment> comment(MetaId contactId, String text);

	FutureResult<ContactSyncBean> listforSync(String syncToken, Date Date);

	@Deprecated
	FutureResult<IContact> update2(MetaId contactId, String firstName, String lastName, String function, GenderEnum gender, Date birthDate, String note,
			FizFile[] pictures, IDevice[] devices, List<String> adresses, List<PlaceTypeEnum> adresseTypes);
	
	@Deprecated
	FutureResult<IContact> update(IContact iBean, FizFile[] pictures);

	FutureResult<IContact> put(IContact iBean, FizFile[] pictures);

	@Deprecated
	FutureResult<IContact> create2(String firstName, String lastName, String fonction, GenderEnum gender, Date birthDate, String note,
			FizFile[] picture, IDevice[] devices, List<String> addresses, List<PlaceTypeEnum> adr);

	/**
	 * Takes an array where IContactApi.delete uses varargs, and boxes its boolean result into
	 * Boolean.
	 */
	FutureResult<Boolean> delete(MetaId[] ids);

	FutureResult<VcardImportPreviewBean> vcardimport(FizFile vCalFile, Boolean isPreview, List<Integer> indexes);

    /**
     * Gets a vcard file download url.
     *
     * @param contactId - optional contact id
     * @return URI for vcard file
     */
    FutureResult<URI> vcardurl(MetaId contactId);
}

package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.AcceptMimeType;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import java.net.URI;
import java.util.Date;
import java.util.List;

/**
 * The Interface IContactApi.
 * 
 *         Contact API.
 */
@ApiInterface(name = "ctc")
public interface IContactApi {

    /**
     * Gets a contact.
     * 
     * @param contactId
     *            the contact id
     */
    @ApiMethod(name = "get")
    public IContact get(@Encodable(value = "contactId") MetaId contactId);

    /**
     * Lists the contacts.
     * 
     * @return the list of contacts
     */
    @ApiMethod(name = "list")
    public List<? extends IContact> list();

    /**
     * lists for sync
     * 
     * @param syncToken
     * @param Date
     * @return contact bean of sync datas
     */
    @ApiMethod(name = "sync")
    public ContactSyncBean listforSync(@Encodable(value = "syncToken", isNullable = true) String syncToken, @Encodable(value = "date", isNullable = true) Date Date);

    /**
     * Update a contact by its object representation.
     * 
     */
    @ApiMethod(name = "updatebean")
    @Deprecated(forRemoval = true, since = "2024/02/15")
    public IContact update(@Encodable(value = "contact", isInlined = true) IContact iBean,
            @Encodable(value = "pictures", isNullable = true) FizFile[] pictures) throws FizMediaQuotaExceededException;

    /**
     * Put a new contact or update by its object representation.
     * 
     */
    @ApiMethod(name = "put")
    public IContact put(@Encodable(value = "contact", isInlined = true) IContact iBean,
            @Encodable(value = "pictures", isNullable = true) FizFile[] pictures) throws FizMediaQuotaExceededException;

    /**
     * Update a contact by all parameters.
     * 
     * @param contactId
     *            the contact id
     * @param firstName
     *            the first name optional
     * @param lastName
     *            the last name optional
     * @param fonction
     *            the function optional
     * @param gender
     *            the gender optional
     * @param birthday
     *            the birth date optional
     * @param note
     *            the note optional
     * @param pictures
     *            the pictures optional
     * @param devices
     *            the devices optional
     * @param addresses
     *            the addresses optional
     * @param addrTypeList
     *            the address types optional
     * @return updated contact
     * @throws FizContactAlreadyExistsException
     * @throws FizMediaQuotaExceededException
     */
    @Deprecated(forRemoval = true, since = "2015/06/05")
    @ApiMethod(name = "update2")
    public IContact update2(@Encodable(value = "contactId") MetaId contactId,
            @Encodable(value = "firstName", maxUTF8length = MaxLength.FirstName, isNullable = true) String firstName,
            @Encodable(value = "lastName", maxUTF8length = MaxLength.LastName, isNullable = true) String lastName,
            @Encodable(value = "function", maxUTF8length = MaxLength.Function, isNullable = true) String fonction,
            @Encodable(value = "gender", isNullable = true) GenderEnum gender,
            @Encodable(value = "birthDate", isNullable = true) Date birthday,
            @Encodable(value = "note", maxUTF8length = MaxLength.ContactNote, isNullable = true) String note,
            @Encodable(value = "pictures", isNullable = true) FizFile[] pictures,
            @Encodable(value = "devices", isNullable = true) IDevice[] devices,
            @Encodable(value = "adresses", isNullable = true) List<String> addresses,
            @Encodable(value = "adresseTypes", isNullable = true) List<PlaceTypeEnum> addrTypeList)
            throws FizContactAlreadyExistsException, FizMediaQuotaExceededException;

    /**
     * Create a new contact by all parameters.
     * 
     * @param firstName
     *            the first name optional
     * @param lastName
     *            the last name optional
     * @param fonction
     *            the function optional
     * @param gender
     *            the gender optional
     * @param birthday
     *            the birth date optional
     * @param note
     *            the note optional
     * @param pictures
     *            the pictures optional
     * @param devices
     *            the devices optional
     * @param addresses
     *            the addresses optional
     * @param addrTypeList
     *            the address types optional
     * @return created contact
     * @throws FizContactAlreadyExistsException
     * @throws FizMediaQuotaExceededException
     */
    @Deprecated(forRemoval = true, since = "2024/02/15")
    @ApiMethod(name = "create2")
    public IContact create2(@Encodable(value = "firstName", maxUTF8length = MaxLength.FirstName, isNullable = true) String firstName,
            @Encodable(value = "lastName", maxUTF8length = MaxLength.LastName, isNullable = true) String lastName,
            @Encodable(value = "function", maxUTF8length = MaxLength.Function, isNullable = true) String fonction,
            @Encodable(value = "gender", isNullable = true) GenderEnum gender,
            @Encodable(value = "birthDate", isNullable = true) Date birthday,
            @Encodable(value = "note", maxUTF8length = MaxLength.ContactNote, isNullable = true) String note,
            @Encodable(value = "pictures", isNullable = true) FizFile[] pictures,
            @Encodable(value = "devices", isNullable = true) IDevice[] devices,
            @Encodable(value = "adresses", isNullable = true) List<String> addresses,
            @Encodable(value = "adresseTypes", isNullable = true) List<PlaceTypeEnum> addrTypeList)
            throws FizContactAlreadyExistsException, FizMediaQuotaExceededException;

    /**
     * Delete the given contacts.
     * 
     * @param ids
     *            the contacts' ids
     * @return true or false, if whole job is done
     */
    @ApiMethod(name = "delete")
    public boolean delete(@Encodable(value = "contactIds") MetaId... ids);

    /**
     * Imports contacts from a VCard file.
     * 
     * @param vCalFile
     *            the VCard file
     * @return result bean
     * @throws FizContactAlreadyExistsException
     */
    @ApiMethod(name = "vcardimport")
    public VcardImportPreviewBean vcardimport(
            @Encodable(value = "file") @AcceptMimeType({"text/vcard", "text/x-vcard", "text/directory"}) FizFile vCalFile,
            @Encodable(value = "isPreview", isNullable = true) Boolean isPreview,
            @Encodable(value = "indexes", isNullable = true) List<Integer> indexes)
            throws FizContactAlreadyExistsException;

    /**
     * Gets a vcard file download url.
     *
     * @param contactId - optional contact id
     * @return URI for vcard file
     */
    @ApiMethod(name = "vcardurl")
    public URI vcardurl(@Encodable(value = "contactId", isNullable = true) MetaId contactId);

    /**
     * add a comment to this contact
     *
     * @param contactId
     * @param text
     * @return the comment
     */
    @ApiMethod(name = "comment")
    public IComment comment(@Encodable(value = "contactId") MetaId contactId,
                            @Encodable(value = "text") String text);

}

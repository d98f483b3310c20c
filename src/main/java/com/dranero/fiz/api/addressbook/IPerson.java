/*
 * Declares the person fields shared by contacts: addresses, devices, names, gender, birth date
 * with a no-year flag and a picture-default flag. Only the setters are annotated @Encodable, each
 * marked nullable, with UTF-8 length caps from MaxLength on the two names.
 */
package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MaxLength;

import java.util.Date;
import java.util.Set;

@EncodableClass
public interface IPerson extends IHasMetaId {

	Set<? extends IAddress> getAddresses();

	Boolean getBirthDateNoYear();
	
	Date getBirthDate();

	Set<? extends IDevice> getDevices();

	String getFirstName();

	String getLastName();

	GenderEnum getGender();

	Boolean isPictureDefault();

	@Encodable(maxUTF8length = MaxLength.FirstName, isNullable = true)
	@Generator("com.dranero.fiz.apiimpl.account.PrettyFirstNameGenerator")
	public void setFirstName(String firstName);

	@Encodable(maxUTF8length = MaxLength.LastName, isNullable = true)
	@Generator("com.dranero.fiz.apiimpl.account.PrettyLastNameGenerator")
	public void setLastName(String lastName);

	@Encodable(isNullable = true)
	public void setGender(GenderEnum gender);

	@Encodable(isNullable = true)
	public void setBirthDate(Date birthDate);

	@Encodable(isNullable = true)
	public void setBirthDateNoYear(Boolean birthDateNoYear);

	@Encodable(isNullable = true)
	public void setDevices(Set<? extends IDevice> devices);

	@Encodable(isNullable = true)
	public void setAddresses(Set<? extends IAddress> addresses);

    @Encodable(isNullable = true)
    void setPictureDefault(Boolean pictureDefault);

}

/*
 * Adds a filer modification date and a rights bean to the folder input fields; both setters are
 * marked serverinput = false.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.FizRightBean;

import java.util.Date;

public interface IFolderItem extends IFolderInputItem {

	@Encodable(serverinput = false)
	public void setFilerModifDate(Date filerModifDate);

	public Date getFilerModifDate();

	@Encodable(serverinput = false)
	public void setRights(FizRightBean rights);
	public FizRightBean getRights();
	
}

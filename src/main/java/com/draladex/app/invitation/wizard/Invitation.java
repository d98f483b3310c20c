package com.draladex.app.invitation.wizard;

import android.graphics.Bitmap;

import com.dranero.fiz.api.account.FamilyRoleTypeEnum;

import java.io.File;

/**
 * What the invitation screens collect before sending: who is invited (email or mobile, or for a
 * child account a login and password), the name, role, birthday and picture.
 */
public class Invitation {
	public String email;
	public String mobile;
	/**
	 * Child account login id and password.
	 */
	public String login;
	public String password;
	public String firstName;
	public FamilyRoleTypeEnum role;
	public String userDefinedRole;
	/**
	 * Birthday in milliseconds since the epoch, or null.
	 */
	public Long birthday;
	/**
	 * Picture picked from a file, or else a bitmap (e.g. a contact photo), or neither.
	 */
	public File pictureFile;
	public Bitmap pictureBitmap;
}

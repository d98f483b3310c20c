/*
 * Declares the maintenance operations exposed under the interface name maintenance, each with an
 * @ApiMethod name and named, annotated parameters. Several jobs come as a start, stop and status
 * trio: payment migration and the alarm cleaner report status as a String, and media thumbnail
 * migration reports it as a BackgroundThreadStatusBean. IMaintenanceApiFutured repeats every
 * method in the same order with a FutureResult return, so a change here needs the matching change
 * there.
 */
package com.dranero.fiz.api.maintenance;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.bgthread.BackgroundThreadStatusBean;
import com.dranero.fiz.api.billing.CreditPaymentMigratedStateEnum;

/**
 * API to do general operations
 *
 */
@ApiInterface(name = "maintenance")
public interface IMaintenanceApi {
	@ApiMethod(name = "checki18n")
	public String checki18n();
	
	/**
	 * Both ids are nullable, while stopOnError is a primitive marked non-nullable, so a caller
	 * must always supply it.
	 */
	@ApiMethod(name = "paymentMigrationEngineStart")
	public boolean paymentMigrationEngineStart(@Encodable(value="creditPaymentTypeToMigrate", isNullable = true) Long creditPaymentTypeToMigrate,@Encodable(value="creditIdToMigrate", isNullable = true) Long creditIdToMigrate,
			@Encodable(value="stopOnError", isNullable = false) boolean stopOnError, 
			@Encodable(value = "filterMigrationState", isNullable = true) CreditPaymentMigratedStateEnum filterMigrationState);
	
	@ApiMethod(name = "paymentMigrationEngineStop")
	public boolean paymentMigrationEngineStop();
	
	@ApiMethod(name = "paymentMigrationEngineGetStatus")
	public String paymentMigrationEngineGetStatus();
	
	@ApiMethod(name = "alarmCleanerStart")
	public boolean alarmCleanerStart(@Encodable(value="alarmIdToFix", isNullable = true) Long alarmIdToFix, @Encodable(value="stopOnError", isNullable = false) boolean stopOnError);
	
	@ApiMethod(name = "alarmCleanerStop")
	public boolean alarmCleanerStop();
	
	@ApiMethod(name = "alarmCleanerGetStatus")
	public String alarmCleanerGetStatus();

	@ApiMethod(name = "hibernate")
	public boolean hibernate(@Encodable("password") String password);

	@ApiMethod(name = "migratemimetype")
	public boolean migratemimetype(@Encodable("password") String password);
	/**
	 * The exposed name mediatocloud differs from the Java name migrateToCloud, as do
	 * migratedisplayname, fillonereso, gcmedia and emailidentifiertolowercase below, so renaming a
	 * Java method leaves its annotation name unchanged.
	 */
	@ApiMethod(name = "mediatocloud")
	public boolean migrateToCloud(@Encodable("password") String password);
	@ApiMethod(name = "migratedisplayname")
	public boolean migrateDisplayName(@Encodable("password") String password);
	
	@ApiMethod(name = "repairmessagemediapointedby")
	public String repairmessagemediapointedby(@Encodable("password") String password,@Encodable("count") int count);
	
	@ApiMethod(name = "cleanfiler")
	public boolean cleanfiler(@Encodable("password") String password);

	@ApiMethod(name = "generateLegacyBirthdays")
	public boolean generateLegacyBirthdays();
	
	/**
	 * fillreso and fillonereso name their flag dryrun, while the clean and gcmedia calls below
	 * name theirs dryrundelete. These Boolean wrappers have no isNullable setting, unlike the
	 * nullable Long ids elsewhere.
	 */
	@ApiMethod(name = "fillreso")
	public CleanResultBean fillreso(@Encodable("password") String password, @Encodable("dryrun") Boolean dryrun,@Encodable("maxiter") int maxiter);
	@ApiMethod(name = "fillonereso")
	public CleanResultBean filloneReso(@Encodable("password") String password, @Encodable("dryrun") Boolean dryrun,@Encodable("mediaContentId") long mediaContentId);

	@ApiMethod(name = "cleanMediaWithoutFile")
	public CleanResultBean cleanMediaWithoutFile(@Encodable("password") String password, @Encodable("dryrundelete") Boolean dryrundelete);
	@ApiMethod(name = "cleanUnaccessibleMediaContent")
	public CleanResultBean cleanUnaccessibleMediaContent(@Encodable("password") String password, @Encodable("dryrundelete") Boolean dryrundelete);
	@ApiMethod(name = "cleanOldThumbnails")
	public CleanResultBean cleanOldThumbnails(@Encodable("password") String password, @Encodable("dryrundelete") Boolean dryrundelete);
	@ApiMethod(name = "gcmedia")
	public boolean gcforallfamily(@Encodable("password") String password, @Encodable("dryrundelete") Boolean dryrundelete);
	@ApiMethod(name = "cleanUnaccessibleFile")
	public CleanResultBean cleanUnaccessibleFile(@Encodable("password") String password, @Encodable("dryrundelete") Boolean dryrundelete);
	
	/**
	 * Returns a BackgroundThreadStatusBean instead of a boolean. startFamilyId and numberToProcess
	 * are Long wrappers without isNullable, and the status and stop calls that follow return the
	 * same bean type.
	 */
	@ApiMethod(name = "mediaMigrationThumbnails")
	public BackgroundThreadStatusBean mediaMigrationThumbnails(@Encodable("isAccount") boolean isAccount,@Encodable("startFamilyId") Long startFamilyId,@Encodable("numberToProcess") Long numberToProcess);

	@ApiMethod(name = "mediaMigrationThumbnailsStatus")
	public BackgroundThreadStatusBean mediaMigrationThumbnailsStatus();

	@ApiMethod(name = "mediaMigrationThumbnailsStop")
	public BackgroundThreadStatusBean mediaMigrationThumbnailsStop();
	
	@ApiMethod(name = "emailidentifiertolowercase")
	public boolean transformEmailIdentifierToLowercase(@Encodable("password") String password);
	@ApiMethod(name = "sendDailyBrief")
	public boolean sendDailyBrief();

	/**
	 * alarmId and bucketNb are both declared nullable, and bucketNb is the only Integer parameter
	 * in this interface.
	 */
	@ApiMethod(name = "cleanAlarmStateOne")
	public boolean cleanAlarmStateOne(@Encodable("password") String password, @Encodable(value="alarmId", isNullable = true) Long alarmId
					,@Encodable(value="bucketNb", isNullable = true) Integer bucketNb);
	
	@ApiMethod(name = "paymentUpdateRefundDate")
	public String paymentUpdateRefundDate();
}

package com.dranero.fiz.api.admin;

import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.FizSecurityException;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FizAccountAlreadyExistsException;
import com.dranero.fiz.api.account.FizAccountAlreadyInThisFamilyException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizApiAccIdentifierInvalidException;
import com.dranero.fiz.api.account.FizApiEmailInvalidException;
import com.dranero.fiz.api.account.FizApiMsisdnInvalidException;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

import java.util.List;

/**
 * Api de provisioning
 */
@ApiInterface(name = "prov")
public interface IProvisionningApi
{
    /**
     * Ajoute un credit à un adulte
     * <p>
     * Cette méthode nécessite le droit de ProvDelegate sur la famille mère et sur la famille de l'account cible (false public pour l'heure)
     * <p>
     * <b> Si le credit est un credit de type paiement mobile alors ce credit doit être ajouté sur un adulte possédant déjà ce type de credit sinon l'exception MobilePaidPremiumSwitchingException sera levé </b>
     * 
     * @param accountId
     * @param creditType
     *            - Credit à ajouter
     * @param familyIds
     *            - Liste de famille de premium pouvant être utiliser par l'adulte affecter
     * @throws FizAccountNotFoundException
     * @throws FizSecurityException
     *             - Si l'acces à la famille "Mère" n'est pas autorisé Note: Sécurité non implémentée pour le moment
     */
    @ApiMethod(name = "addpremium")
    ICredit addPremium(@Encodable("accountId") Long accountId, @Encodable("creditType") CreditTypeEnum creditType,
            @Encodable(value = "familyIds", isNullable = true) List<MetaId> familyIds)
            throws FizAccountNotFoundException, FizSecurityException;

    /**
     * @param accountId
     * @throws FizAccountNotFoundException
     * @throws FizSecurityException
     */
    @ApiMethod(name = "getpremiuminfos")
    List<? extends ICredit> getPremiumInfos(@Encodable("accountId") Long accountId)
            throws FizAccountNotFoundException, FizSecurityException;

    /**
     * Supprime un credit à un adulte
     * <p>
     * Cette méthode nécessite le droit de ProvDelegate sur la famille mère et sur la famille de l'account cible (false public pour l'heure)
     * 
     * @param accountId
     * @param creditId
     *            - identifiant du credit à supprimer
     * @throws FizAccountNotFoundException
     * @throws FizSecurityException
     *             - Si l'acces à la famille "Mère" n'est pas autorisé Note: Sécurité non implémentée pour le moment
     */
    @ApiMethod(name = "removepremium")
    Boolean removePremium(@Encodable("accountId") Long accountId, @Encodable("creditId") MetaId creditId)
            throws FizAccountNotFoundException, FizSecurityException;

    /**
     * Ajoute un adulte existant à une famille cible en le spécifiant comme enfant ou non en fonction de la valeur de accountType
     * Cette méthode nécessite le droit de ProvDelegate sur la famille mère, sur la famille cible et sur la famille de l'account cible. (false public pour l'heure)
     * 
     * @param accountId
     * @param familyId
     * @param accountType
     * @throws FizAccountNotFoundException
     * @throws FizFamilyDoesNotExistException
     *             Si la famille cible n'existe pas
     * @throws FizAccountAlreadyInThisFamilyException
     *             Si l'adulte est déjà dans la famille cible
     * @throws FizSecurityException
     *             Si l'adulte à ajouter n'appartient pas à la famille le délégant
     */
    @ApiMethod(name = "addaccount2family")
    boolean addAccount2Family(@Encodable("accountId") Long accountId, @Encodable("familyId") MetaId familyId,
            @Encodable("accountType") FamilyAdminRightEnum accountType)
            throws FizFamilyDoesNotExistException, FizAccountNotFoundException, FizAccountAlreadyInThisFamilyException, FizSecurityException;

    /**
     * Supprime une association entre un adulte et une famille.
     * <p>
     * Cette méthode nécessite le droit de ProvDelegate sur la famille mère, sur la famille cible et sur la famille de l'account cible. (false public pour l'heure)
     * 
     * @param accountId
     * @param familyId
     * @throws FizFamilyDoesNotExistException
     *             Si la famille cible n'existe pas
     * @throws FizAccountNotFoundException
     *             Si l'adulte n'existe pas
     * @throws FizSecurityException
     *             Si l'adulte n'appartient pas à la famille le délégant
     */
    @ApiMethod(name = "removeaccount2family")
    boolean removeAccount2Family(@Encodable("accountId") Long accountId, @Encodable("familyId") MetaId familyId)
            throws FizFamilyDoesNotExistException, FizAccountNotFoundException, FizSecurityException;

    /**
     * Modifie l'image et/ou le nom d'une famille
     * <p>
     * Cette méthode nécessite le droit de ProvDelegate sur la famille cible. (false public pour l'heure)
     * 
     * @param familyId
     * @param familyName
     *            = nom de la famille
     * @param familyPicture
     * @return la famille mise à jour
     * @throws FizFamilyDoesNotExistException
     *             Si la famille cible n'existe pas
     * @throws FizSecurityException
     *             Si la famille à modifier n'appartient pas à la famille de délégation
     */
    @ApiMethod(name = "updatefamily")
    IFamily updateFamily(@Encodable("familyId") MetaId familyId, @Encodable(value = "familyName", isNullable = true) String familyName,
            @Encodable(value = "familyImage", isNullable = true) FizFile familyPicture)
            throws FizFamilyDoesNotExistException, FizSecurityException;

    /**
     * Créé une famille
     * <p>
     * Cette méthode nécessite le droit de ProvDelegate sur la famille cible. (false public pour l'heure)
     * 
     * @param familyName
     * @param familyImage
     * @param founderId
     * @throws FizSecurityException
     *             Si la famille à modifier n'appartient pas à la famille de délégation
     * @throws FizAccountNotFoundException
     *             Si le fondateur n'existe pas
     */
    @ApiMethod(name = "createfamily")
    IFamily createFamily(@Encodable("familyName") String familyName, @Encodable(value = "familyImage", isNullable = true) FizFile familyImage,
            @Encodable("founderId") Long founderId)
            throws FizSecurityException, FizAccountNotFoundException;

    /**
     * Modifie les données d'un adulte de la famille déléguée.
     * Cette méthode nécessite le droit de ProvDelegate sur la famille mère et sur la famille de l'account cible. (false public pour l'heure)
     * 
     * @param accountId
     * @param firstname
     * @param locale
     * @param fizFile
     *            - L'image de profil doit être d'un format accepter par Fiz (JPEG, GIF, PNG ou BMP) dans le cas inverse l'exception FizMediaBadFormatException sera levé
     * @return l'objet IAccount de l'account modifié
     * @throws FizSecurityException
     *             Si l'adulte à modifier n'appartient pas à la famille le délégant
     * @throws FizAccountNotFoundException
     *             Si l'adulte cible n'existe pas
     */
    @ApiMethod(name = "updateaccount")
    IAccount updateAccount(@Encodable("accountId") Long accountId, @Encodable(value = "firstname", isNullable = true) String firstname,
            @Encodable(value = "locale", isNullable = true) String locale, @Encodable(value = "picture", isNullable = true) FizFile fizFile)
            throws FizSecurityException, FizAccountNotFoundException;

    /**
     * Modifie le mot de passe d'un adulte de la famille déléguée.
     * <p>
     * Cette méthode nécessite le droit de ProvDelegate sur la famille mère et sur la famille de l'account cible. (false public pour l'heure)
     * 
     * @param accountId
     * @param secret
     *            le nouvel secret
     * @throws FizSecurityException
     * @throws FizAccountNotFoundException
     *             Si l'adulte cible n'existe pas
     */
    @ApiMethod(name = "changepassword")
    boolean changePassword(@Encodable("accountId") Long accountId, @Encodable("password") String secret)
            throws FizSecurityException, FizAccountNotFoundException;

    /**
     * Détruit le compte d'un adulte
     * <p>
     * Cette méthode nécessite le droit de ProvDelegate sur la famille mère et sur la famille de l'account cible. (false public pour l'heure)
     * 
     * @param accountId
     * @throws FizSecurityException
     * @throws FizAccountNotFoundException
     *             Si l'adulte à supprimer n'existe pas
     */
    @ApiMethod(name = "deleteaccount")
    boolean deleteAccount(@Encodable("accountId") Long accountId)
            throws FizSecurityException, FizAccountNotFoundException;

    /**
     * Détruit une famille ssi celle ci ne possède plus aucun adulte appartenant à celle ci.
     * <p>
     * Cette méthode nécessite le droit de ProvDelegate sur la famille cible. (false public pour l'heure)
     * 
     * @param id
     * @throws FizSecurityException
     * @throws FizFamilyDoesNotExistException
     *             si la famille cible n'existe pas
     */
    @ApiMethod(name = "deletefamily")
    boolean deleteFamily(@Encodable("familyId") MetaId id)
            throws FizSecurityException, FizFamilyDoesNotExistException;

    /**
     * Crée un pré-account avec un singleton premium et une famille "Fiz" qui ne l'est pas Cette méthode doit être utilisée uniquement via une interface web afin de
     * permettre de préparer les jeux de test
     * 
     * @param familyName
     * @param familyImage
     * @param type
     * @param identifier
     * @param secret
     * @param firstname
     * @param locale
     * @param fizFile
     *            - L'image de profil doit être d'un format accepter par Fiz (JPEG, GIF, PNG ou BMP) dans le cas inverse l'exception FizMediaBadFormatException sera levé
     * @return Un objet Family existant avec le pré-account associé
     * @throws FizAccountAlreadyExistsException
     *             - l'account existe déjà
     * @throws FizApiAccIdentifierInvalidException
     *             - le type de l'identifier n'a pas été précisé
     * @throws FizApiMsisdnInvalidException
     *             - Le type de l'identifier est un msisdn mais ce n'en est pas un
     * @throws FizApiEmailInvalidException
     *             - Le type de l'identifier est une adresse mail mais ce n'en est pas une
     * @throws FizMediaQuotaExceededException
     */
    @ApiMethod(name = "foundfamily")
    IFamily foundFamily(@Encodable("familyName") String familyName, @Encodable(value = "familyImage", isNullable = true) FizFile familyImage,
            @Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum type, @Encodable("identifier") String identifier,
            @Encodable("password") String secret, @Encodable("firstname") String firstname, @Encodable(value = "locale", isNullable = true) String locale,
            @Encodable(value = "picture", isNullable = true) FizFile fizFile) throws FizAccountAlreadyExistsException, FizApiAccIdentifierInvalidException, FizApiMsisdnInvalidException, FizApiEmailInvalidException,
            FizMediaQuotaExceededException;

    /**
     * Détruit un account de la famille de délégation, puis créé un pré account dans la famille spécifiée et réassocie les comptes existant concernant le type et l'identifiant sélectionné à celle ci.
     * Si une erreur survient alors l'ensemble des modifications qui auront été faites seront retirées.
     * <p>
     * Cette méthode nécessite le droit de ProvDelegate sur la famille mère et sur la famille de l'account cible. (false public pour l'heure)
     * <p>
     * L'identifier doit être unique (pas de pré-account déjà créé)
     * 
     * @param familyId
     * @param type
     * @param identifier
     * @param secret
     * @param firstname
     * @param locale
     * @param accountType
     * @param fizFile
     *            L'image de profil doit être d'un format accepter par Fiz (JPEG, GIF, PNG ou BMP) dans le cas inverse l'exception FizMediaBadFormatException sera levé
     * @throws FizFamilyDoesNotExistException
     *             si la famille cible n'existe pas
     * @throws FizApiAccIdentifierInvalidException
     *             - le type de l'identifier n'a pas été précisé
     * @throws FizApiMsisdnInvalidException
     *             - Le type de l'identifier est un msisdn mais ce n'en est pas un
     * @throws FizApiEmailInvalidException
     *             - Le type de l'identifier est une adresse mail mais ce n'en est pas une
     * @throws FizAccountAlreadyExistsException
     *             - L'un des comptes pour l'identifier spécifier existe déjà
     * @throws FizSecurityException
     *             - Si l'acces à la famille "Mère" n'est pas autorisé
     */
    @ApiMethod(name = "createaccount")
    IAccount createAccount(@Encodable("familyId") MetaId familyId, @Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum type,
            @Encodable("identifier") String identifier, @Encodable("password") String secret, @Encodable("firstname") String firstname,
            @Encodable("locale") String locale, @Encodable("accountType") FamilyAdminRightEnum accountType,
            @Encodable(value = "picture", isNullable = true) FizFile fizFile)
            throws FizFamilyDoesNotExistException, FizAccountAlreadyExistsException, FizApiAccIdentifierInvalidException, FizApiMsisdnInvalidException,
            FizApiEmailInvalidException, FizSecurityException;

    /**
     * Retourne l'id d'un compte à partir de son identifiant (email ou msisdn)
     * Attention les enfants non connectés ne peuvent pas être trouver
     * 
     * @param identifierType
     * @param identifier
     * @throws FizApiAccIdentifierInvalidException
     *             - le type de l'identifier n'a pas été précisé
     * @throws FizApiMsisdnInvalidException
     *             - Le type de l'identifier est un msisdn mais ce n'en est pas un
     * @throws FizApiEmailInvalidException
     *             - Le type de l'identifier est une adresse mail mais ce n'en est pas une
     * @throws FizAccountNotFoundException
     *             - aucun account ne correspond à l'identifier
     * @throws FizSecurityException
     */
    @ApiMethod(name = "search")
    Long search(@Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum identifierType, @Encodable("identifier") String identifier)
            throws FizApiAccIdentifierInvalidException, FizApiMsisdnInvalidException, FizApiEmailInvalidException, FizAccountNotFoundException, FizSecurityException;

    /**
     * @param accountId
     * @return un account
     * @throws FizSecurityException
     * @throws FizAccountNotFoundException
     *             si un compte est inexistant
     */
    @ApiMethod(name = "getaccount")
    IAccount getAccount(@Encodable("accountId") Long accountId)
            throws FizSecurityException, FizAccountNotFoundException;

    /**
     * @param familyId
     * @return une famille etendue
     * @throws FizSecurityException
     * @throws FizFamilyDoesNotExistException
     *             si une famille est inexistant
     */
    @ApiMethod(name = "getfamily")
    IExtendedFamily getExtendedFamily(@Encodable("familyId") MetaId familyId)
            throws FizSecurityException, FizFamilyDoesNotExistException;

    /**
     * vérifie si un email est valide, si ce n'est pas le cas alors il est créé en base status "pending".
     * Une erreur sera retourné si cet email est déjà en cours de validation, sinon une valeur null sera retourné si l'email est inconnu.
     * 
     * @param email
     *            l'adresse destinataire du mail
     * @param from
     *            l'adresse emetteur
     * @return null si l'email n'est pas en cours de validation (il est créé), sinon si l'accountId = 0 alors l'email n'est pas encore validé sinon il est validé l'id de l'account et de sa famille sont transmis
     * @throws FizAccountNotFoundException
     * @throws FizLimitReachedException
     * @throws FizApiPremiumRequiredException
     */
    @ApiMethod(name = "CheckInboundEmail")
    InboundEmailPreference checkInboxEmail(@Encodable("email") String email, @Encodable(value = "from", isNullable = true) String from)
            throws FizAccountNotFoundException, FizLimitReachedException, FizApiPremiumRequiredException;
}

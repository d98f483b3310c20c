/*
 * Carries one batch of budget transaction sync changes: deleted ids, created or updated
 * transactions, a sync flag, a date and a sync token. Its shape matches the budget and category
 * sync beans, plus a toString that prints all five fields. Every setter except the date setter
 * carries the @Encodable marker.
 */
package com.dranero.fiz.api.budget;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.util.StringJoiner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EncodableClass( id = 62 )
public class BudgetTransactionSyncBean implements ISyncBean<BudgetTransactionBean>, Serializable {

  private static final long serialVersionUID = -936202441537458110L;
  /**
   * Defaults to an empty list, not null. The setter stores the given list itself, so a null passed
   * in makes the getter return null.
   */
  private List<MetaId> deletedIds = new ArrayList<MetaId>();
  private List<BudgetTransactionBean> updatedCreated = new ArrayList<BudgetTransactionBean>();
  /**
   * A newly built instance reports true until setIsSync changes it.
   */
  private boolean isSync = true;
  private Date date;
  private String syncToken;

  @Override
  public List<MetaId> getDeletedIds() {
    return deletedIds;
  }

  @Override
  @Encodable()
  public void setDeletedIds( List<MetaId> deletedIds ) {
    this.deletedIds = deletedIds;
  }

  @Override
  public List<BudgetTransactionBean> getUpdatedCreated() {
    return updatedCreated;
  }

  @Override
  @Encodable()
  public void setUpdatedCreated( List<BudgetTransactionBean> updatedCreated ) {
    this.updatedCreated = updatedCreated;
  }

  @Override
  public boolean getIsSync() {
    return isSync;
  }

  @Override
  @Encodable()
  public void setIsSync( boolean isSync ) {
    this.isSync = isSync;
  }

  @Override
  public Date getDate() {
    return date;
  }

  @Override
  public void setDate( Date date ) {
    this.date = date;
  }

  @Override
  public String getSyncToken() {
    return syncToken;
  }

  @Override
  @Encodable()
  public void setSyncToken( String syncToken ) {
    this.syncToken = syncToken;
  }

  @Override
  public String toString() {
    // Joins the fields as name=value pairs, separated by ", ", inside
    // "BudgetTransactionSyncBean[...]". A fresh instance prints deletedIds=[], updatedCreated=[],
    // isSync=true, date=null, syncToken='null', because a null token is concatenated as the text
    // null.
    return new StringJoiner( ", ", "BudgetTransactionSyncBean[", "]" ).add( "deletedIds=" + deletedIds )
        .add( "updatedCreated=" + updatedCreated ).add( "isSync=" + isSync ).add( "date=" + date ).add( "syncToken='" + syncToken + "'" ).toString();
  }
}

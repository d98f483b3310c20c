/*
 * Rebuilds an IDeprecatedCategory from parser events, one property at a time. startObject creates
 * the bean unless the handler is dynamic, in which case the base class handles it.
 * startObjectProperty records the current key and returns the Java type expected for its value.
 * endObjectProperty then applies the held currentValue through the matching setter. endObject
 * passes the finished bean to the result consumer and tells the parser whether to keep going.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.category.IDeprecatedCategory;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/** DecodePropertyHandler to resolve the beans class: {@code IDeprecatedCategory} */
class IDeprecatedCategoryDecodeParamHandler extends BaseDecodeParamHandler
{
  /** The bean to store the deserialisation */
  IDeprecatedCategory baseBean;
  /*--------------------------------------------------
    I - Constructors
    -------------------------------------------------*/
  /** Constructor */
  IDeprecatedCategoryDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate parser, GenerifiedClass<?> parentGC, boolean isoptional, boolean isdynamic, IConsumer<Object> consumer, boolean stopParsingWhenComplete)
  {
    super(engine, parser, parentGC, isoptional, isdynamic, consumer, stopParsingWhenComplete);
  }

  /*--------------------------------------------------
    II - Overrides BaseDecodeParamHandler
    -------------------------------------------------*/
  @Override
  public void startObject(Integer fizClassId) throws IOException, FizApiCodecException
  {
    // In dynamic mode the base class handles object creation with the incoming class id; otherwise
    // the id is ignored and the bean is built by its fully qualified interface name.
    if(this.isDynamic)
    {
      super.startObject(fizClassId);
    }
    else
    {
      this.baseBean = (IDeprecatedCategory)this.engine.getCodecConfiguration().getObjectFactory().get("com.dranero.fiz.api.category.IDeprecatedCategory");
    }
  }

  @Override
  public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException
  {
  	// Each recognised key is stored in currentKey so endObjectProperty can route the value. The
  	// returned class tells the caller how to decode it, for example Long for accountId and MetaId
  	// for familyId.
  	if("accountId".equals(key)) //$NON-NLS-1$
  	{
      this.currentKey = key;
  		return Long.class;
  	}
  	else if("editable".equals(key)) //$NON-NLS-1$
  	{
      this.currentKey = key;
  		return Boolean.class;
  	}
  	else if("familyId".equals(key)) //$NON-NLS-1$
  	{
      this.currentKey = key;
  		return MetaId.class;
  	}
  	else if("forContact".equals(key)) //$NON-NLS-1$
  	{
      this.currentKey = key;
  		return Boolean.class;
  	}
  	else if("forEvent".equals(key)) //$NON-NLS-1$
  	{
      this.currentKey = key;
  		return Boolean.class;
  	}
  	else if("forTask".equals(key)) //$NON-NLS-1$
  	{
      this.currentKey = key;
  		return Boolean.class;
  	}
  	else if("name".equals(key)) //$NON-NLS-1$
  	{
      this.currentKey = key;
  		return String.class;
  	}
  	else if("system".equals(key)) //$NON-NLS-1$
  	{
      this.currentKey = key;
  		return Boolean.class;
  	}
    // Keys outside the eight known properties do not set currentKey and are handed to
    // skipProperty.
    return skipProperty();
  }
  
  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException
  {
    // The branch chosen by currentKey fixes the cast applied to currentValue, so it must agree
    // with the type returned for the same key in startObjectProperty.
    if("accountId".equals(this.currentKey))
    {
      this.baseBean.setAccountId((Long)this.currentValue);
    }
    else if("editable".equals(this.currentKey))
    {
      this.baseBean.setEditable((Boolean)this.currentValue);
    }
    else if("familyId".equals(this.currentKey))
    {
      this.baseBean.setFamilyId((MetaId)this.currentValue);
    }
    else if("forContact".equals(this.currentKey))
    {
      this.baseBean.setForContact((Boolean)this.currentValue);
    }
    else if("forEvent".equals(this.currentKey))
    {
      this.baseBean.setForEvent((Boolean)this.currentValue);
    }
    else if("forTask".equals(this.currentKey))
    {
      this.baseBean.setForTask((Boolean)this.currentValue);
    }
    else if("name".equals(this.currentKey))
    {
      this.baseBean.setName((String)this.currentValue);
    }
    else if("system".equals(this.currentKey))
    {
      this.baseBean.setSystem((Boolean)this.currentValue);
    }
    else
    {
      // A currentKey matching none of the eight names raises a codec exception instead of being
      // ignored.
      throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean "); //$NON-NLS-1$
    }
    // Every recognised property returns true.
    return true;
  }
  
  @Override
  public boolean endObject() throws IOException, FizApiCodecException
  {
    // The finished bean becomes currentValue before it is passed to the consumer.
    this.currentValue = this.baseBean;
    this.resultConsumer.accept(this.currentValue);
    // With stopParsingWhenComplete set this returns false; otherwise it returns true.
    return ! this.shallStopParsingWhenComplete;
  }
}

package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.codec.GenerifiedClass;

import java.time.LocalDate;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.SortedSet;

/**
 * This class is a model for interpreting the methods inside an api. Every method object inside any api must belong
 * to this class.
 */
public class ApiMethodModel {
  
  /**
   * The interface defining this method
   */
  private final ApiInterfaceModel definingInterface;
  
  /**
   * The method in the Fiz API interface: api
   */
  private final Method rpcMethod;

  /**
   * The error if a call to the method will not return
   */
  private final SortedSet<EncodableClassModel> exceptions;

  /**
   * The map of parameter names to their property models.
   */
  private final LinkedHashMap<String, EncodablePropertyModel> parametersTypes;

  /**
   * The model of the object the method will return
   */
  private final EncodableClassModel returnModel;
  /**
   * The returnType generifed type from the method!
   */
  private final GenerifiedClass returnType;
  
  /**
   * The name of the method.
   */
  private final String name;

  /**
   * The dynamicReturnType of this ApiMethodModel
   */
  private final boolean dynamicReturnType;
  /**
   * True if the method itself is deprecated
   */
  private final boolean isDeprecated;
  /**
   * The date since the method is deprecated
   */
  private final LocalDate deprecatedSince;
  /**
   * The documentation by default empty, may be null
   */
  private ApiDocumentationItem documentation = new ApiDocumentationItem();
  
  /*---------------------------*/
  /* Return type documentation */
  /*---------------------------*/
  private ApiDocumentationItem returnTypeDocumentation=new ApiDocumentationItem();
  
  /**
   * Initialize with all parts of the model for an API method.
   * @param definingInterface The API interface of this model.
   * @param rpcMethod  The method in the Fiz API interface: api
   * @param name       The name of the method
   * @param parametersTypes The list of the types (String, class) of the parameters
   * @param returnModel   The model for the returned part.
   * @param returnType    The generified return type
   * @param exceptions      The error if a call to the method will not return
   * @param dynamicReturnType true if the return type is dynamic
   * @param isDeprecated  true if the method itself is deprecated
   * @param deprecatedSince the date since the method is deprecated
   */
  public ApiMethodModel(ApiInterfaceModel definingInterface, Method rpcMethod, String name, LinkedHashMap<String, EncodablePropertyModel> parametersTypes, EncodableClassModel returnModel, 
      GenerifiedClass returnType, SortedSet<EncodableClassModel> exceptions, boolean dynamicReturnType, boolean isDeprecated, LocalDate deprecatedSince) {
    this.definingInterface = definingInterface;
    this.rpcMethod = rpcMethod;
    // The map is kept as given, not copied; its insertion order is the positional order used when
    // binding proxy arguments to parameters.
    this.parametersTypes = parametersTypes;
    this.returnModel =  returnModel;
    this.name = name;
    this.exceptions = exceptions;
    this.dynamicReturnType = dynamicReturnType;
    this.isDeprecated = isDeprecated;
    this.deprecatedSince = deprecatedSince;
    this.returnType = returnType;
  }

  
  /**
   * @return the definingInterface
   */
  public ApiInterfaceModel getDefiningInterface() {
    return definingInterface;
  }

  /**
   * @return the rpcMethod
   */
  public Method getRpcMethod() {
    return rpcMethod;
  }

  /**
   * Get the name of this method.  This will be the last chunk of the full method signature
   * so an encoding class can ignore this value if it sets the method name itself for example.
   * @return the name
   */
  public String getName() {
    return name;
  }
  /**
   * <p>Isdeprecate = true when the defining interface or the method are deprecated.
   */
  public boolean isDeprecated() {
    // A null defining interface counts as not deprecated, and the method's own flag still applies.
    return (definingInterface != null && definingInterface.isDeprecated()) || isDeprecated;
  }
  /**
   * @return the date since the method is deprecated
   */
  public LocalDate getDeprecatedSince() {
    return deprecatedSince;
  }
  /**
   * @return the map of parameter names to their property models.
   */
  public LinkedHashMap<String, EncodablePropertyModel> getParametersTypes() {
    // Returns the stored map itself, so changes made through it alter this model and the argument
    // binding that relies on its order.
    return parametersTypes;
  }
  /**
   * Return the Collection of all the parameters.
   * @return all the parameters
   */
  public Collection<EncodablePropertyModel> getParametersTypesList() {
    // A live view of the map's values, in parameter order; it is not a copy.
    return parametersTypes.values();
  }
  /**
   * @return the returnModel
   */
  public EncodableClassModel getReturnModel() {
    return returnModel;
  }

  /**
   *  The error if a call to the method will not return
   * @return the exceptions
   */
  public SortedSet<EncodableClassModel> getExceptions() {
    return exceptions;
  }

  /**
   * Get the name of this method in the context of a call.  This will be the interface name 
   * and the method name together.  Because the actual method signatures are flattened to 
   * string, being able to produce a name that will get mapped back to the right method is 
   * very important for encode/decode.
   * @return the full name of the call that will access this method
   */
  public String getCallName() {
    // The two names are joined without a separator, e.g. interface "shop" and method "list" give
    // "shoplist". Unlike isDeprecated, this needs a non-null defining interface.
    return definingInterface.getName() + getName();
  }



  /**
   * @return the returnType
   */
  public GenerifiedClass getReturnType() {
    return returnType;
  }
 

  /**
   * @return the dynamicReturnType
   */
  public boolean isDynamicReturnType() {
    return dynamicReturnType;
  }

  @Override
  public String toString() {
    // Leaves out the defining interface, the return type and the deprecation fields.
    return "ApiMethodModel [rpcMethod=" + rpcMethod + ", name=" + name + ", parametersTypes=" + parametersTypes + ", returnModel="
        + returnModel + ", exceptions=" + exceptions + "]";
  }

  /**
   * @return the documentation
   */
  public ApiDocumentationItem getDocumentation() {
    return documentation;
  }

  /**
   * @param documentation the documentation to set
   */
  public void setDocumentation(ApiDocumentationItem documentation) {
    // Accepts null, so getDocumentation can return null even though it starts as an empty item.
    this.documentation = documentation;
  }

  /*---------------------------*/
  /* Return type documentation */
  /*---------------------------*/
  
  /**
   * @return the returnTypeDocumentation the documentation and the value for the returned element
   */
  public ApiDocumentationItem getReturnTypeDocumentation() {
    return returnTypeDocumentation;
  }

  /**
   * @param returnTypeDocumentation the returnTypeDocumentation to set
   */
  public void setReturnTypeDocumentation(ApiDocumentationItem returnTypeDocumentation) {
    // Accepts null as well, replacing the empty item the field starts with.
    this.returnTypeDocumentation = returnTypeDocumentation;
  }

  /**
   * For a java client api call method, generate the statement that will return
   * the default value.
   * @return the api method statement that returns the default
   */
  public String getJavaReturnStatement() {
    // Produces source text for the same placeholder values the non-future proxy returns, so
    // generated stubs and the proxy agree; every non-primitive type falls through to "return
    // null;".
    Class<?> type = rpcMethod.getReturnType();
    if (type.isPrimitive()) {
      if (type == boolean.class) {
        return "return false;";
       } else if (type == int.class) {
         return "return 0;";
       } else if (type == long.class) {
         return "return 0l;";
       } else if (type == short.class) {
         return "return (short) 0;";
       } else if (type == byte.class) {
         return "return (byte) 0;";
       } else if (type == char.class) {
         return "return (char) 0;";
       } else if (type == float.class) {
         return "return 0f;";
       } else if (type == double.class) {
         return "return 0d;";
       } else if (type == void.class) {
         return "return;";
       } 
    }
    return "return null;";
  } 

}

/*
 * Turns the bean definitions of a Spring application context into runtime MBeans, one per bean,
 * including inner beans found inside property and constructor values. createSpringRuntimeMBean
 * makes the parent MBean, and createSpringRuntimeMBeans later fills it. For each top-level bean
 * name, the bean's property and constructor values are first rendered as strings by
 * getPropertyStringValue, which recurses into managed collections and registers any inner bean it
 * meets; the bean itself is added after that. All beans of one call go into a single
 * SpringBeanDefinitionMBeanList, which holds the name prefix and the inner-bean counter. At the
 * end, that list is appended to the array already stored on the SpringRuntimeMBeanImpl and written
 * back.
 */
package weblogic.spring.monitoring;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.PropertyValue;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanDefinitionHolder;
import org.springframework.beans.factory.config.ConstructorArgumentValues;
import org.springframework.beans.factory.config.ConstructorArgumentValues.ValueHolder;
import org.springframework.beans.factory.config.RuntimeBeanNameReference;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.config.TypedStringValue;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.ManagedList;
import org.springframework.beans.factory.support.ManagedMap;
import org.springframework.beans.factory.support.ManagedProperties;
import org.springframework.beans.factory.support.ManagedSet;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.core.SpringVersion;

import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBean;
import weblogic.management.runtime.SpringBeanDefinitionRuntimeMBean;
import weblogic.management.runtime.SpringBeanDependencyValue;
import weblogic.management.runtime.SpringRuntimeMBean;

/**
 * The instances of <code>SpringRuntimeMBeanImpl</code> and
 * <code>SpringBeanDefinitionRuntimeMBeanImpl</code>s are created in this
 * class.
 */
public final class SpringRuntimeMBeanCreator {
	
	/**
	 * The delimiter for bean name.
	 */
	private static final String NAME_DELIMITER = ";";


	/**
	 * Create an instanc of <code>SpringRuntimeMBeanImpl</code>.
	 * @return An instance of <code>SpringRuntimeMBeanImpl</code>. 
	 */
	public static SpringRuntimeMBean createSpringRuntimeMBean(RuntimeMBean parent) {
		// The new MBean takes its name from the parent, so it is named after the component it is
		// attached to.
		SpringRuntimeMBeanImpl springRuntimeMBean = null;
		try {
			springRuntimeMBean = new SpringRuntimeMBeanImpl(parent.getName(), parent);
			springRuntimeMBean.setSpringVersion(SpringVersion.getVersion());
		} catch (ManagementException e) {
			// The checked ManagementException is turned into an unchecked one, so callers need not
			// declare it.
			throw new RuntimeException("SpringRuntimeMBeanCreator: Failed to create SpringRuntimeMBeanImpl.");
		}
		return springRuntimeMBean;
	}
	
	/**
	 * Create instances of <code>SpringBeanDefinitionRuntimeMBeanImpl</code>.
	 * All beans in the <code>applicationContext</code> including the inner beans
	 * are registered.
	 * @param applicationContext The application context.
	 * @param springRuntimeMBean The Spring Runtime MBean corresponding to the
	 *                           specified application context.
	 */
	public static void createSpringRuntimeMBeans(
										ApplicationContext applicationContext, 
										SpringRuntimeMBean springRuntimeMBean) {

		// A BeanDefinitionRegistry is needed because the bean definitions and aliases are read by
		// name from the factory, not from the context.
		if (!(applicationContext.getAutowireCapableBeanFactory() instanceof BeanDefinitionRegistry)) {
			throw new IllegalArgumentException("SpringRuntimeMBeanCreator: A beanFactory that implements "
           + BeanDefinitionRegistry.class.getName() + " is required");
		}
		BeanDefinitionRegistry beanFactory =
			(BeanDefinitionRegistry) applicationContext.getAutowireCapableBeanFactory();	

		createSpringRuntimeMBeans(applicationContext, springRuntimeMBean, beanFactory);
	}
	
	
	/**
	 * Create <code>SpringBeanDefinitionRuntimeMBeanImpl</code>s and
	 * register into <code>SpringRuntimeMBeanImpl</code> corresponding
   * to specified application context.
	 * @param applicationContext  The application context.
	 * @param springRuntimeMBean  The SpringRuntimeMBean corresponding
   *                            to specified application context.
	 * @param beanFactory The bean factory that managed all the beans
	 *                    in specified applicationContext.
	 */
  private static void createSpringRuntimeMBeans(
											ApplicationContext applicationContext, 
											SpringRuntimeMBean springRuntimeMBean,
                      BeanDefinitionRegistry beanFactory) {
		
		// Only top-level bean names are returned here; inner beans are reached through the
		// recursion in getPropertyStringValue.
		String[] beanNames = applicationContext.getBeanDefinitionNames();
		// A new list is made on every call, so the inner-bean counter restarts at 1 for each
		// context processed.
		SpringBeanDefinitionMBeanList springBeanList =
			new SpringBeanDefinitionMBeanList(springRuntimeMBean, applicationContext);
		// Each bean's dependency values are built before the bean is added, so its inner beans
		// enter the list ahead of their outer bean.
		for (String beanName : beanNames) {				
			addSpringBean(springBeanList, 
						        beanFactory.getBeanDefinition(beanName), 
    						  beanName, 
    						  beanFactory.getAliases(beanName));
		}
		// This requires the passed MBean to be a SpringRuntimeMBeanImpl, as made by
		// createSpringRuntimeMBean; any other implementation fails at this cast.
		SpringRuntimeMBeanImpl springRuntimeMBeanImpl = (SpringRuntimeMBeanImpl) springRuntimeMBean;
		SpringBeanDefinitionRuntimeMBean[] currentMergedSpringBeans = springRuntimeMBeanImpl.getSpringBeanDefinitionRuntimeMBeans();
		// The new beans are appended rather than replacing the old ones, so a parent context and
		// its child can each be registered in turn. For example, 3 existing and 5 new give an
		// array of 8, with the existing 3 first.
		currentMergedSpringBeans = springBeanList.getMergedMBeanArray(currentMergedSpringBeans);
		springRuntimeMBeanImpl.setSpringBeanDefinitionRuntimeMBeans(currentMergedSpringBeans);
	}

	/**
	 * Create <code>SpringBeanDefinitionRuntimeMBeanImpl</code> and
	 * register into a <code>SpringBeanDefinitionMBeanList</code>.
	 */
	private static void addSpringBean(SpringBeanDefinitionMBeanList mbeanList,
							                  BeanDefinition beanDefinition,
							                  String beanName,
							                  String[] aliases) {
		// This must run before add, because rendering the values may register inner beans in the
		// same list.
		SpringBeanDependencyValueImpl[] beanDependencyValues = getDependencyValues(mbeanList, beanDefinition);
		mbeanList.add(beanDefinition, beanName, aliases, beanDependencyValues);
	}
	
	/**
	 * Get the dependencies of the specified bean.
	 */
	private static SpringBeanDependencyValueImpl[] getDependencyValues(SpringBeanDefinitionMBeanList mbeanList,
																		BeanDefinition beanDefinition) {
		// Values are collected in a fixed order: property values, then indexed constructor
		// arguments, then generic constructor arguments.
		ArrayList<SpringBeanDependencyValueImpl> dependencyList =
			new ArrayList<SpringBeanDependencyValueImpl>();
			
		// Register the property values for a bean.
		MutablePropertyValues mutablePropertyValues = beanDefinition.getPropertyValues();
		PropertyValue[] propertyValues = mutablePropertyValues.getPropertyValues();
		// Property values use type code 1, and their name is the property name.
		for (int i = 0; i < propertyValues.length; i++) {
			PropertyValue propertyValue = propertyValues[i];
			String strValue = getPropertyStringValue(mbeanList, propertyValue.getValue());
			// Type 1: property value
			dependencyList.add(new SpringBeanDependencyValueImpl(1,
																				 propertyValue.getName(),
																				 strValue));
		}
		
		// Register the indexed constructor arguments for a bean.
		ConstructorArgumentValues constructorArgumentValues = beanDefinition.getConstructorArgumentValues();
		@SuppressWarnings("unchecked")
		Map<Integer, ValueHolder> indexedValues = constructorArgumentValues.getIndexedArgumentValues();
		// Indexed arguments use type code 0, and their name is the index as text, for example "0"
		// for the first argument.
		for (int index : indexedValues.keySet()) {
			ValueHolder valueHolder = indexedValues.get(index);
			String strValue = getPropertyStringValue(mbeanList, valueHolder.getValue());
			// Type 0: constructor argument
			dependencyList.add(new SpringBeanDependencyValueImpl(0,
																				 String.valueOf(index),
																				 strValue));
		}
		
		// Register the generic constructor arguments for a bean.
		@SuppressWarnings("unchecked")
		List<ValueHolder> valueHolders = constructorArgumentValues.getGenericArgumentValues();
		// Generic arguments have no position, so their declared type stands in as the name, with
		// the same type code 0 as indexed ones.
		for (int i = 0; i < valueHolders.size(); i++) {
			ValueHolder valueHolder = valueHolders.get(i);
			String strValue = getPropertyStringValue(mbeanList, valueHolder.getValue());
			dependencyList.add(new SpringBeanDependencyValueImpl(0,
																				 valueHolder.getType(),
																				 strValue));
		}
		return dependencyList.toArray(new SpringBeanDependencyValueImpl[dependencyList.size()]);
	}
	
	/**
	 * Get the string presentation of a bean property.
	 * For collection type of property, this call will be
	 * recursively called for each inner property.
	 * Inner beans are registered.
	 */
	@SuppressWarnings("unchecked")
	private static String getPropertyStringValue(SpringBeanDefinitionMBeanList mbeanList,
										Object property) {
		String value;
		// A null value and a TypedStringValue holding null both render as "<null>", so the two
		// cannot be told apart in the output.
		if(property == null) {
			value = "<null>";
		} else {
			if (property instanceof TypedStringValue) {
				value = ((TypedStringValue) property).getValue();
				if (value == null) {
					value = "<null>";
				}
			} else if (property instanceof RuntimeBeanNameReference) {
				// For bean references, only the referenced bean's name is recorded, not the bean's
				// contents.
				value = ((RuntimeBeanNameReference) property).getBeanName();
			} else if (property instanceof RuntimeBeanReference) {
				value = ((RuntimeBeanReference) property).getBeanName();
			} else if (property instanceof RootBeanDefinition) {
				// Inner bean
				RootBeanDefinition innerBeanDefintion = (RootBeanDefinition) property;
				// A bare RootBeanDefinition carries no name, so it gets a generated one such as
				// "(inner bean)_1", with no aliases. That name becomes the rendered value, so the
				// outer bean's dependency points at the inner bean's MBean.
				String innerBeanName = mbeanList.getUniqueName();
				addSpringBean(mbeanList, innerBeanDefintion, innerBeanName, new String[0]);
				value = innerBeanName;
			} else if (property instanceof BeanDefinitionHolder) {
				// Inner bean
				BeanDefinitionHolder innerBeanDefintionHolder =
					(BeanDefinitionHolder) property;
				// A BeanDefinitionHolder brings its own name and aliases, so those are used
				// instead of a generated name.
				addSpringBean(mbeanList, 
						          innerBeanDefintionHolder.getBeanDefinition(), 
						          innerBeanDefintionHolder.getBeanName(), 
						          innerBeanDefintionHolder.getAliases()
						         );
				value = innerBeanDefintionHolder.getBeanName();
			} else if (property instanceof ManagedList) {
				// Collections are rendered element by element through getPropertyStringValue, so
				// inner beans nested in lists, maps and sets are registered too.
				value = listToString(mbeanList, (ManagedList) property);
			} else if (property instanceof ManagedMap) {
				// Maps separate key and value with ": ", giving for example {a: 1, b: 2}.
				// Properties use "= " at 218, giving {a= 1}.
				value = mapToString(mbeanList, (Map) property, ": ");
			} else if (property instanceof ManagedSet) {
				value = setToString(mbeanList, (ManagedSet) property);
			} else if (property instanceof ManagedProperties) {
				value = mapToString(mbeanList, (Map) property, "= ");
			} else if (property instanceof String[]) {
				value = stringArrayToString((String[])property);
			} else {
				// Any other value falls back to its own toString.
				value = property.toString();
			}
		}
		return value;
	}
	
	/**
	 * String representation of a string array.
	 */
	private static String stringArrayToString(String[] property) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("[");
		// The first element is written without a separator, so ["a", "b"] becomes "[a, b]" and an
		// empty array becomes "[]".
		if (property.length > 0) {
			sBuilder.append(property[0]);
		}
		for(int i = 1; i < property.length; i++) {
			sBuilder.append(", ");
			sBuilder.append(property[i]);
		}
		sBuilder.append("]");
		return sBuilder.toString();
	}
	
	/**
	 * String representation of a <code>List</code>.
	 */
	private static String listToString(SpringBeanDefinitionMBeanList mbeanList,
			ManagedList property) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("[");
		@SuppressWarnings("unchecked")
		List<Object> managedList = (List<Object>) property;
		// This uses the same layout as stringArrayToString, but each element goes through
		// getPropertyStringValue so nested values are rendered and inner beans registered.
		if (managedList.size() > 0) {
			sBuilder.append(getPropertyStringValue(mbeanList, managedList.get(0)));
		}
		for(int i = 1; i < managedList.size(); i++) {
			sBuilder.append(", ");
			sBuilder.append(getPropertyStringValue(mbeanList, managedList.get(i)));
		}
		sBuilder.append("]");
		return sBuilder.toString();
	}
	
	/**
	 * String representation of a <code>Map</code>.
	 */
	private static String mapToString(SpringBeanDefinitionMBeanList mbeanList,
			Map property,
			String delimiter) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("{");
		// Keys and values are both rendered recursively, so a TypedStringValue key shows as its
		// plain text. Entries follow the map's own key iteration order.
		Iterator iter = property.keySet().iterator();
		Object key;
		Object value;
		if(iter.hasNext()) {
			key = iter.next();
			value = property.get(key);
			sBuilder.append(getPropertyStringValue(mbeanList, key));
			sBuilder.append(delimiter);
			sBuilder.append(getPropertyStringValue(mbeanList, value));
		}
		while(iter.hasNext()) {
			sBuilder.append(", ");
			key = iter.next();
			value = property.get(key);
			sBuilder.append(getPropertyStringValue(mbeanList, key));
			sBuilder.append(delimiter);
			sBuilder.append(getPropertyStringValue(mbeanList, value));
		}
		sBuilder.append("}");
		return sBuilder.toString();
	}
	
	/**
	 * String representation of a <code>Set</code>.
	 */
	private static String setToString(SpringBeanDefinitionMBeanList mbeanList,
			ManagedSet property) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("{");
		// Elements appear in the set's iteration order, with the same first-element handling as
		// the list form.
		Iterator iter = property.iterator();
		if(iter.hasNext()) {
			sBuilder.append(getPropertyStringValue(mbeanList, iter.next()));
		}
		while(iter.hasNext()) {
			sBuilder.append(", ");
			sBuilder.append(getPropertyStringValue(mbeanList, iter.next()));
		}
		sBuilder.append("}");
		return sBuilder.toString();
	}
	
	/**
	 * Represents a list of <code>SpringBeanDefinitionRuntimeMBeanImpl</code>
	 * registered for one application context.
	 */
	private static class SpringBeanDefinitionMBeanList {
	
	  /**
	   * The list of SpringBeanDefinitionRuntimeMBeanImpls that need to be
	   * registered. 
	   */
	  private List<SpringBeanDefinitionRuntimeMBean> springBeanRuntimeMBeans = 
	    new ArrayList<SpringBeanDefinitionRuntimeMBean>();
	  
	  /**
	   * The SpringRuntimeMBean to which the SpringBeanDefinitionRuntimeMBeans belong.
	   */
	  private SpringRuntimeMBean springRuntimeMBean;
	  
		/**
		 * The display name of ApplicationContext.
		 */
		private String contextDisplayName;
		
		/**
		 * The prefix for names of original beans in the context.
		 */
		private String prefix;
		
		/**
		 * The prefix for names of inner beans in the context.
		 */
		private static final String INNER_BEAN_PREFIX = "(inner bean)_";
		
		/**
		 * The current suffix for inner bean.
		 */
		private int currentInnerBeanSuffix = 0;
	
	  private SpringBeanDefinitionMBeanList(SpringRuntimeMBean springRuntimeMBean, 
	                                        ApplicationContext applicationContext) {
	    this.springRuntimeMBean = springRuntimeMBean;
	    // The prefix is copied from the raw display name before that name is replaced by "". This
	    // order lets a null display name fall back to the context id below, instead of leaving an
	    // empty prefix.
	    this.contextDisplayName = applicationContext.getDisplayName();
	    this.prefix = contextDisplayName;
	    if (this.contextDisplayName == null) {
	      this.contextDisplayName = "";
	    }
	    if (this.prefix == null) {
	    	this.prefix = applicationContext.getId();
	    }
	  }
	
	  /**
	   * Create <code>SpringBeanDefinitionRuntimeMBeanImpl</code> and
	   * register into a <code>SpringBeanDefinitionMBeanList</code>.
	   */
	  public void add(BeanDefinition beanDefinition,
	                  String beanName,
	                  String[] aliases,
	                  SpringBeanDependencyValueImpl[] beanDependencyValues) {
	    
	    try {
	      // Depends-on names are read only from AbstractBeanDefinition. Otherwise, or when none
	      // are set, an empty array is passed instead of null.
	      String[] dependencies = null;
	      if(beanDefinition instanceof  AbstractBeanDefinition) {
	        dependencies = ((AbstractBeanDefinition) beanDefinition).getDependsOn();
	      }
	      if (dependencies == null){
	        dependencies = new String[0];
	      }
	     // The MBean name is the prefix, ";" and the bean name; for example, prefix "ctx" and bean
	     // "dataSource" give "ctx;dataSource". Inner beans from different lists can share a
	     // generated name, but they differ here only when the prefixes differ.
	     SpringBeanDefinitionRuntimeMBeanImpl mbean =
	        new SpringBeanDefinitionRuntimeMBeanImpl(prefix + SpringRuntimeMBeanCreator.NAME_DELIMITER + beanName,
	                                               springRuntimeMBean,
	                                               beanName,
	                                               beanDefinition.getBeanClassName(),
	                                               beanDefinition.getParentName(),
	                                               aliases,
	                                               dependencies,
	                                               beanDefinition.isSingleton(),
	                                               beanDefinition.isLazyInit(),
	      					                               beanDefinition.isAbstract(),
	                                               beanDefinition.isAutowireCandidate(),
	                                               beanDefinition.getRole(),
	                                               beanDefinition.getScope(),
	                                               beanDefinition.getResourceDescription(),
	                                               contextDisplayName,
	                                               beanDependencyValues
	                                               );
	    // MBeans are kept in creation order, which getMergedMBeanArray preserves.
	    springBeanRuntimeMBeans.add(mbean);
	    } catch (ManagementException e) {
	      // Failure to create one bean's MBean aborts the whole registration, so the earlier beans
	      // in this list are never merged into the parent.
	      throw new RuntimeException("SpringRuntimeMBeanCreator: Failed to create SpringBeanRuntimeMBeanImpl.");
	    }
	  }
	  
	  /**
	   * Get all the SpringBeanDefinitionRuntimeMBeans as an array.
	   * @param currentMergedSpringBeans The existing merged mbeans.
	   *		If this param is not null, then the mbeans of this param and the
	   *    mbeans in the <code>springBeanRuntimeMBeans</code> will be
	   *    merged into one array.
	   */
	  public SpringBeanDefinitionRuntimeMBean[] getMergedMBeanArray(SpringBeanDefinitionRuntimeMBean[] currentMergedSpringBeans) {
	  	// A null array is treated as empty, so the result then holds only this list's MBeans.
	  	int currentMergedSpringBeansLength = 0;
	   	
	  	if (currentMergedSpringBeans != null) {
	   		currentMergedSpringBeansLength = currentMergedSpringBeans.length; 
	   	}
	  	
	  	// Put currentMergedSpringBeans and springBeanRuntimeMBeans into a new array.
	   	SpringBeanDefinitionRuntimeMBean[] newMergedSpringBeans = 
	   		new SpringBeanDefinitionRuntimeMBean[currentMergedSpringBeansLength + springBeanRuntimeMBeans.size()];
	   	
	   	if (currentMergedSpringBeans != null) {
	     System.arraycopy(currentMergedSpringBeans, 0, newMergedSpringBeans, 0, currentMergedSpringBeansLength);
	   	}
	   	// toArray yields an Object[]. arraycopy checks each element against the target type at run
	   	// time, which succeeds because the list only holds SpringBeanDefinitionRuntimeMBean
	   	// instances.
	   	System.arraycopy(springBeanRuntimeMBeans.toArray(), 0, newMergedSpringBeans, 
	  			currentMergedSpringBeansLength, springBeanRuntimeMBeans.size());
	    return newMergedSpringBeans;
	  }
	  
	  /**
	   * Get the unique name for an inner bean in this list.
	   */
	  public String getUniqueName() {
	  	// The counter is incremented before use, so names start at "(inner bean)_1" and are unique
	  	// only within this list instance.
	  	currentInnerBeanSuffix++;
	  	return INNER_BEAN_PREFIX + String.valueOf(currentInnerBeanSuffix);
	  }
	}

}

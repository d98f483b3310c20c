/*
 * Declares the dependency-injection component tree for the application: a singleton root component
 * with nested subcomponents for services, retained activity state, activities, view models,
 * fragments and views. Each parent installs a builder module whose subcomponents attribute makes
 * that child part of the graph. The module's @Binds method exposes the child's Builder under
 * Hilt's generic builder type. Hilt's component managers reach those builders through the
 * entry-point interfaces each parent implements, so control runs from SingletonC to
 * ActivityRetainedC, ActivityC, FragmentC and ViewWithFragmentC, with ServiceC, ViewModelC and
 * ViewC branching off. Screens are injected through the injector interfaces their component
 * extends.
 */
package com.draladex;

import com.draladex.app.account.create.AccountCreateComposeActivity_GeneratedInjector;
import com.draladex.app.account.create.AccountCreateViewModel_HiltModules;
import com.draladex.app.bdaytracker.BirthdayTrackerActivity_GeneratedInjector;
import com.draladex.app.devtools.DevToolsActivity_GeneratedInjector;
import com.draladex.app.devtools.launchdarkly.LaunchDarklyDebugViewModel_HiltModules;
import com.draladex.app.event.browse.EventBrowseActivity_GeneratedInjector;
import com.draladex.app.event.browse.rightmenu.RightMenuFragment_GeneratedInjector;
import com.draladex.app.event.edit.EventEditActivity_GeneratedInjector;
import com.draladex.app.firstuse.FirstUseActivity_GeneratedInjector;
import com.draladex.app.mealplanner.MealPlannerActivity_GeneratedInjector;
import com.draladex.app.mealplanner.MealPlannerDialogActivity_GeneratedInjector;
import com.draladex.app.mealplanner.MealPlannerFragment_GeneratedInjector;
import com.draladex.app.mealplanner.mealdetails.MealDetailsActivity_GeneratedInjector;
import com.draladex.app.mealplanner.recipe.RecipeActivity_GeneratedInjector;
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity_GeneratedInjector;
import com.draladex.app.task.detail.TaskDetailActivity_GeneratedInjector;
import com.draladex.app.task.list.ListHistoryActivity_GeneratedInjector;
import com.draladex.app.task.list.TaskListActivity_GeneratedInjector;
import com.draladex.di.DevToolsModule;
import com.draladex.di.DispatchersModule;
import com.draladex.di.FeatureFlagEntryPoint;
import com.draladex.di.FeatureFlagModule;
import com.draladex.di.LegacySingletonsModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a holder; the components are its nested types, and Dagger reads their annotations
 * to build the graph.
 */
public final class DralaDexApplication_HiltComponents {
  /**
   * Private, so the holder itself is never instantiated.
   */
  private DralaDexApplication_HiltComponents() {
  }

  /**
   * Child of SingletonC through ServiceCBuilderModule; it installs no modules or injectors, so a
   * service sees only root-level bindings.
   */
  @Subcomponent
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * ServiceComponentManager obtains this builder through the entry point that SingletonC
     * implements.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Per-activity component, child of ActivityRetainedC. Its modules make FragmentC and ViewC its
   * children and supply the default view-model factory. Each *_GeneratedInjector it extends adds
   * the inject method for one activity, so an activity must appear here to be injected through
   * this component.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      }
  )
  public static abstract class ActivityC implements AccountCreateComposeActivity_GeneratedInjector,
      BirthdayTrackerActivity_GeneratedInjector,
      DevToolsActivity_GeneratedInjector,
      EventBrowseActivity_GeneratedInjector,
      EventEditActivity_GeneratedInjector,
      FirstUseActivity_GeneratedInjector,
      MealPlannerActivity_GeneratedInjector,
      MealPlannerDialogActivity_GeneratedInjector,
      MealDetailsActivity_GeneratedInjector,
      RecipeActivity_GeneratedInjector,
      PremiumSuggestSinglePageActivity_GeneratedInjector,
      TaskDetailActivity_GeneratedInjector,
      ListHistoryActivity_GeneratedInjector,
      TaskListActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentManager reaches this builder through ActivityRetainedC's
    // ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Per-fragment component below ActivityC, so fragment bindings can draw on activity, retained
   * and singleton bindings. It injects the two fragments listed and parents ViewWithFragmentC.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class,
      }
  )
  public static abstract class FragmentC implements RightMenuFragment_GeneratedInjector,
      MealPlannerFragment_GeneratedInjector, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // Bound in FragmentCBuilderModule, which ActivityC installs; FragmentComponentManager reaches
    // it through ActivityC's entry point.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views hosted directly by an activity, child of ActivityC; it installs nothing of
   * its own.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component for views created under a fragment, child of FragmentC, so such views also see
   * fragment-level bindings.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Created per view model from ActivityRetainedC. Each BindsModule entry binds one view model
   * into the map that HiltViewModelFactory reads through ViewModelFactoriesEntryPoint; only the
   * two view models listed are bound.
   */
  @Subcomponent(
      modules = {
          AccountCreateViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LaunchDarklyDebugViewModel_HiltModules.BindsModule.class,
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AccountCreateViewModel_HiltModules.KeyModule.class,
          LaunchDarklyDebugViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
      }
  )
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedComponentManager gets this builder from SingletonC's
    // ActivityRetainedComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          DevToolsModule.class,
          DispatchersModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          FeatureFlagModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          LegacySingletonsModule.class,
      }
  )
  @Singleton
  public static abstract class SingletonC implements DralaDexApplication_GeneratedInjector,
      FeatureFlagEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installing this module in SingletonC is what makes ServiceC its child.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  static interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, making ActivityC its child.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  static interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC, making FragmentC its child.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  static interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC alongside FragmentCBuilderModule, so ViewC and FragmentC are siblings.
   */
  @Module(
      subcomponents = ViewC.class
  )
  static interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC rather than its child.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  static interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in FragmentC, making ViewWithFragmentC its child.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  static interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in SingletonC; manager code that only knows ActivityRetainedComponentBuilder gets
   * this application's builder through the binding below.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  static interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }
}

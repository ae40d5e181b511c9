/*
 * Builds a dependency graph once, in its constructor, from an Application, a PayloadBuilder and
 * two sessions objects, storing each provider or factory in a final field. Providers are created
 * in dependency order, each one taking fields assigned before it. The compiler rejects reading a
 * final field by its simple name before it is assigned, so no line can move above the lines it
 * reads. Every Provider2 field comes from DoubleCheckProvider.asScopedProvider, while the factory
 * fields stay unwrapped. Partway through construction the graph passes itself to two GraphProvider
 * instances.
 */
package selmenix.graph;

import android.app.Application;

import app.di.DoubleCheckProvider;
import app.di.InstanceFactory;
import app.di.Provider2;
import app.plugins.SwitchingProvider;
import com.google.firebase.sessions.k_2;
import com.google.firebase.sessions.o_2;
import com.stripe.android.core.networking.g_2;
import com.stripe.android.customersheet.u1_2;
import com.stripe.android.payments.n_2;
import factories.CompositeFactory;
import modules.ModuleProviderFactory;
import payload.PayloadBuilder;
import repository.RepositoryFactory;
import sessions.LoggerFactory;
import sessions.SessionProviderFactory;
import sessions.WorkContextFactory;
import viewmodel.SheetViewModelFactory;

public final class ServiceGraph {
    /**
     * Holds a reference to this same graph, set by the field initializer before the constructor
     * body runs.
     */
    public final ServiceGraph self = this;
    public final Application application;
    public final Provider2 dispatcherProvider;
    public final Provider2 loggingFlagProvider;
    public final Provider2 loggerProvider;
    public final Provider2 workContextProvider;
    public final g_2 requestExecutorFactory;
    public final InstanceFactory applicationProvider;
    public final SwitchingProvider contextFactory;
    public final SwitchingProvider configurationFactory;
    public final Provider2 productUsageProvider;
    public final CompositeFactory analyticsRequestFactory;
    public final Provider2 durationProvider;
    public final Provider2 eventReporterProvider;
    public final Provider2 preferencesProvider;
    public final ModuleProviderFactory moduleFactory;
    public final RepositoryFactory repositoryFactory;
    public final CompositeFactory lookupFactory;
    public final g_2 customerRepositoryFactory;
    public final Provider2 paymentMethodsProvider;
    public final Provider2 subcomponentProvider;
    public final SwitchingProvider subcomponentFactory;
    public final Provider2 configurationProvider;
    public final Provider2 viewModelProvider;
    public final Provider2 defaultsProvider;
    public final Provider2 launcherProvider;
    public final Provider2 colorProvider;
    public final Provider2 uiContextProvider;
    public final SwitchingProvider resourcesFactory;
    public final Provider2 sessionProvider;

    public ServiceGraph(PayloadBuilder payloadBuilder, o_2 sessionsOptions, k_2 sessionsModule, Application application) {
        this.application = application;
        // The ProviderFactories objects are static, so every ServiceGraph built wraps the same
        // factory instances.
        dispatcherProvider = DoubleCheckProvider.asScopedProvider(ProviderFactories.dispatcherFactory);
        loggingFlagProvider = DoubleCheckProvider.asScopedProvider(ProviderFactories.loggingFlagFactory);
        // The logger needs sessionsModule and the logging flag provider, so loggingFlagProvider
        // must be assigned before this line.
        loggerProvider = DoubleCheckProvider.asScopedProvider(LoggerFactory.create(sessionsModule, loggingFlagProvider));
        // sessionsOptions is read only here; the work context built from it feeds the request
        // executor, the repositories, the event reporter and the view model.
        workContextProvider = DoubleCheckProvider.asScopedProvider(WorkContextFactory.create(sessionsOptions));
        requestExecutorFactory = g_2.a(loggerProvider, workContextProvider);
        // Wraps the given Application; many of the factories below read the Application through
        // this field.
        applicationProvider = InstanceFactory.create(application);
        // contextFactory and configurationFactory form a chain: the second is built on the first,
        // and the first on the Application provider.
        contextFactory = new SwitchingProvider(applicationProvider, 17);
        configurationFactory = new SwitchingProvider(contextFactory, 18);
        productUsageProvider = DoubleCheckProvider.asScopedProvider(ProviderFactories.productUsageFactory);
        // Combines the Application, configuration and product usage providers; it is reused by
        // repositoryFactory and the event reporter.
        analyticsRequestFactory = new CompositeFactory(applicationProvider, configurationFactory, productUsageProvider, 4);
        durationProvider = DoubleCheckProvider.asScopedProvider(ProviderFactories.durationFactory);
        eventReporterProvider = DoubleCheckProvider.asScopedProvider(new n_2(dispatcherProvider, requestExecutorFactory,
                analyticsRequestFactory, durationProvider, workContextProvider, 4));
        preferencesProvider = DoubleCheckProvider.asScopedProvider(new g_2(applicationProvider, workContextProvider, 9));
        // payloadBuilder is used only by this module factory.
        moduleFactory = new ModuleProviderFactory(payloadBuilder, applicationProvider, loggerProvider, 0);
        repositoryFactory = new RepositoryFactory(applicationProvider, configurationFactory, workContextProvider,
                productUsageProvider, analyticsRequestFactory, requestExecutorFactory, loggerProvider, 1);
        lookupFactory = new CompositeFactory(repositoryFactory, contextFactory, workContextProvider, 8);
        // Local factory used only to build customerRepositoryFactory on the next line.
        g_2 contextRequestFactory = new g_2(applicationProvider, contextFactory, 8);
        customerRepositoryFactory = new g_2(requestExecutorFactory, contextRequestFactory, 6);
        paymentMethodsProvider = DoubleCheckProvider.asScopedProvider(new u1_2(repositoryFactory, contextFactory,
                loggerProvider, customerRepositoryFactory, workContextProvider, productUsageProvider, 3));
        // Receives this before the constructor ends, so every field assigned after this line is
        // still null at that moment.
        GraphProvider graphProvider = new GraphProvider(this, 0);
        subcomponentProvider = DoubleCheckProvider.asScopedProvider(new SwitchingProvider(graphProvider, 11));
        // Built on the scoped subcomponentProvider rather than on its unwrapped SwitchingProvider.
        subcomponentFactory = new SwitchingProvider(subcomponentProvider, 22);
        configurationProvider = DoubleCheckProvider.asScopedProvider(new SwitchingProvider(applicationProvider, 12));
        // These two locals serve only as inputs to the view model factory below.
        SwitchingProvider customerRepositoryProvider = new SwitchingProvider(customerRepositoryFactory, 23);
        SwitchingProvider applicationSwitchingProvider = new SwitchingProvider(applicationProvider, 0);
        // The view model factory takes twelve inputs, so every provider it lists must be assigned
        // above this line.
        viewModelProvider = DoubleCheckProvider.asScopedProvider(new SheetViewModelFactory(preferencesProvider, moduleFactory,
                lookupFactory, paymentMethodsProvider, loggerProvider, eventReporterProvider, customerRepositoryFactory,
                workContextProvider, subcomponentFactory, configurationProvider, customerRepositoryProvider,
                applicationSwitchingProvider));
        defaultsProvider = DoubleCheckProvider.asScopedProvider(ProviderFactories.defaultsFactory);
        // Second GraphProvider over this graph, passed 1 instead of 0; it feeds only the launcher
        // provider.
        GraphProvider launcherGraphProvider = new GraphProvider(this, 1);
        SwitchingProvider repositoryProvider = new SwitchingProvider(repositoryFactory, 10);
        launcherProvider = DoubleCheckProvider.asScopedProvider(new CompositeFactory(launcherGraphProvider, repositoryProvider,
                configurationProvider, 3));
        colorProvider = DoubleCheckProvider.asScopedProvider(ProviderFactories.colorFactory);
        uiContextProvider = DoubleCheckProvider.asScopedProvider(ProviderFactories.uiContextFactory);
        // Shares contextFactory with configurationFactory but, unlike the Provider2 fields, is
        // left unscoped.
        resourcesFactory = new SwitchingProvider(contextFactory, 19);
        // sessionsModule is read a second time here; the session provider depends on nothing else
        // in the graph.
        sessionProvider = DoubleCheckProvider.asScopedProvider(new SessionProviderFactory(sessionsModule, 0));
    }
}

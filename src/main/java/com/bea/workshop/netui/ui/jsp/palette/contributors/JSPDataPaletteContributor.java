/*
 * Builds the data palette categories for the active JSP from four sources: its page inputs, its
 * backing file, its page flow and that page flow's shared flows. It keeps those categories current
 * as the models change. When a JSP becomes active, the contributor moves its listeners onto that
 * page's page model and page flow model, and model events mark which of the four groups are stale
 * in a bit set. Activating a JSP, or a model-update-finished event, schedules a background Job
 * with a copy of those bits. The job waits for the models' first update, builds expression trees
 * and palette items for each stale group, then hands the new categories back on the display thread
 * and refreshes the palette. getContributions gathers the stored categories in a fixed order and
 * clears the pending bits.
 */
package com.bea.workshop.netui.ui.jsp.palette.contributors;

import com.bea.workshop.common.model.ModelEvent;
import com.bea.workshop.common.model.UpdateBlockedException;
import com.bea.workshop.common.ui.palette.IPalette;
import com.bea.workshop.common.ui.palette.model.PaletteCategory;
import com.bea.workshop.common.ui.util.ThreadUtil;
import com.bea.workshop.common.util.ObjectUtil;
import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.common.util.StringUtil;
import com.bea.workshop.common.util.jdt.ClassUtil;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.netui.core.expression.BasicNetuiDisplayFilter;
import com.bea.workshop.netui.core.expression.ExpressionNode;
import com.bea.workshop.netui.core.expression.ExpressionSvc;
import com.bea.workshop.netui.core.expression.ExpressionTree;
import com.bea.workshop.netui.core.expression.IExpressionTreeFilter;
import com.bea.workshop.netui.core.page.model.IBackingFile;
import com.bea.workshop.netui.core.page.model.IPage;
import com.bea.workshop.netui.core.page.model.IPageInput;
import com.bea.workshop.netui.core.page.model.IPageModel;
import com.bea.workshop.netui.core.page.model.PageEventAdapter;
import com.bea.workshop.netui.core.page.model.PageManager;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.core.pageflow.model.ISharedFlowReference;
import com.bea.workshop.netui.core.pageflow.model.PageFlowEventAdapter;
import com.bea.workshop.netui.core.pageflow.model.PageFlowManager;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.netui.ui.jsp.commands.DataPaletteTagCommand;
import com.bea.workshop.web.jsp.core.JSPCorePlugin;
import com.bea.workshop.web.jsp.ui.palette.contributors.ActiveJSPTracker;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.core.IType;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

/**
 * Handles contributing a data palette for page input properties, page flow properties, shared flow properties,
 * and backing file properties.
 */
public class JSPDataPaletteContributor extends ActiveBeehiveContributor
{
    /** Ensures no more than one updater job runs at once.
     */
    private static final ISchedulingRule ONE_UPDATER_JOB_EVER_RULE = new ISchedulingRule()
    {
        // Identity comparison makes this rule contain and conflict only with itself. Every updater
        // gets this same instance, so the job manager runs at most one updater at a time, and a
        // freshly scheduled updater waits until a cancelled one has returned.
        public boolean contains( ISchedulingRule rule )
        {
            return this == rule;
        }

        public boolean isConflicting( ISchedulingRule rule )
        {
            return this == rule;
        }
    };

    /**
     * One filter instance is shared by every expression tree the updaters build, for all four
     * groups.
     */
    private static IExpressionTreeFilter DATA_PALETTE_PROP_FILTER = new BasicNetuiDisplayFilter();

    /* Bit set legend:  during updates, the items below can be set in or taken out.  When all the update events are complete,
     * then an update to the palette is requested.  A background job is schedued to extract all the data relevant to show 
     * on the palette.
     */

    private static int BIT_INIT = -1;

    /**
     * BIT_INIT starts at -1 and each pre-increment hands out the next index, so the four bits are
     * 0, 1, 2 and 3 in declaration order. BIT_INIT must stay declared above them because static
     * initializers run top to bottom.
     */
    private static final int PAGE_INPUT_PROPERTIES_BIT = (++BIT_INIT);

    private static final int BACKING_FILE_PROPERTIES_BIT = (++BIT_INIT);

    private static final int PAGE_FLOW_PROPERTIES_BIT = (++BIT_INIT);

    private static final int SHARED_FLOW_PROPERTIES_BIT = (++BIT_INIT);


    /* Listeners for model events attached to and detached from the models as the user switches backing files and as the
     * editor goes between active and disabled states.
     */
    private PageFlowEventAdapter _pageFlowAdapter = new PageFlowListener();

    /**
     * Both adapters are created once per contributor and reused, so updateModels can remove the
     * exact instance it added to the previous models.
     */
    private PageEventAdapter _pageAdapter = new PageListener();

    /* Models for the currently open file
     */
    private IPageModel _pageModel;

    /**
     * _pageModel and _pageFlowModel are null when there is no active page or the page isn't
     * Beehive-enabled, and the page flow model is also null when the page has none. Both are
     * copied into each new updater.
     */
    private IPageFlowModel _pageFlowModel;

    /**
     * The updater most recently scheduled, kept so the next stopAndStartUpdater can cancel it;
     * getContributions sets it back to null.
     */
    private PaletteContributorUpdater _paletteContributorUpdater;

    /* Used to record what events happened and when each item needs to be regenerated.  i.e. a shared flow reference
     * has changed or a page input was changed.
     */
    private BitSet _updateBitSet = new BitSet();

    /**
     * The four category fields hold what the palette shows. runForeground replaces them, and a
     * null field drops that group from getContributions.
     */
    private PaletteCategory _pageInputPropertiesCategory;

    private PaletteCategory _pageFlowPropertiesCategory;

    private PaletteCategory _backingFilePropertiesCategory;

    /* there can be many shared flows, hence there can be many categories */
    private Collection<PaletteCategory> _sharedFlowPropertiesCategories;

    /**
     * Supplies the job name, category labels, tooltip patterns and the unknown-type text by key.
     */
    private static ResourceLoader _resourceLoader = new ResourceLoader( JSPDataPaletteContributor.class );

    /**
     * Icon paths are resolved against this plugin's bundle root by getImageDescriptorFromRoot.
     * getSmallIcon picks one of the four by simple or complex type and by whether the node
     * repeats.
     */
    private static final String COMPLEX_TYPE_IMAGE_PATH = "/icons/types/complex.gif";

    private static final String COMPLEX_TYPE_REPEATING_IMAGE_PATH = "/icons/types/complex-repeat-16.gif";

    private static final String SIMPLE_TYPE_IMAGE_PATH = "/icons/types/simple.gif";

    private static final String SIMPLE_TYPE_REPEATING_IMAGE_PATH = "/icons/types/simple-repeat-16.gif";


    /* The active JSP is tracked for the lifetime of the plugin.  This represents our old value.
     */
    private IFile _oldJSP;

    /**
     * Stays false while the superclass constructor runs, so a jspActivated call made during
     * super() returns before touching fields and adapters that Java has not yet initialized.
     */
    private boolean _initComplete;

    /**
     * Only the first call to getContributions that finds any category opens all of them; later
     * rebuilds leave categories closed.
     */
    private boolean _initiallyExpandAllCategories = true;

    public JSPDataPaletteContributor( String id, IPalette palette )
    {
        super( id, palette );

        _initComplete = true;

        // A JSP that was already active before this contributor existed gets its models and
        // palette loaded now, rather than at the next activation.
        if ( ActiveJSPTracker.getActiveJSP() != null )
        {
            jspActivated( ActiveJSPTracker.getActiveJSP() );
        }
    }

    private void reloadPalette()
    {
        // The refresh reads the category fields that runForeground has just set; both run on the
        // display thread, so the writes come before the reads.
        assert ThreadUtil.isMainDisplayThread()
                : "Refreshing the data palette from off the display thread.";

        _palette.refresh();
    }

    public void jspActivated( IFile file )
    {
        if ( !_initComplete )
        {
            return;
        }

        // Re-activating the same file, or null after null, does nothing, so repeated activation of
        // one file doesn't restart the updater.
        if ( ! ObjectUtil.areEqual( file, _oldJSP ))
        {
            // Listeners must move to the new file's models before the refresh starts, because
            // stopAndStartUpdater hands the current _pageModel and _pageFlowModel to the job.
            updateModels( file );
            startFullPaletteRefresh();
            // Recording the file here makes the next activation of the same file a no-op.
            _oldJSP = file;
            // This refresh shows the categories as they stand now; the rebuilt ones appear when
            // the scheduled job calls reloadPalette.
            _palette.refresh();
        }
    }

    private void startFullPaletteRefresh()
    {
        // A full refresh marks all four groups stale, so the job rebuilds everything for the new
        // file, including clearing groups the new file doesn't have.
        setAllPageRelatedBits();
        setAllPageFlowRelatedBits();
        stopAndStartUpdater();
    }

    private void setRefreshBit( int bit )
    {
        // Bits only accumulate here and are cleared together by getContributions, so several
        // events before the next rebuild collapse into one pass.
        _updateBitSet.set( bit );
    }

    public List<PaletteCategory> getContributions()
    {
        assert ThreadUtil.isMainDisplayThread() : "Refresh is being called from a non-display thread: "
                                                  + Thread.currentThread().getName();

        assert _palette != null : "Palette was null.";

        List<PaletteCategory> categories = new ArrayList<PaletteCategory>();

        LoggingService.logDebug( NetUIJSPPlugin.getDefault(), "Updating data palette." );

        // The flag is read once into a local so every category in this call gets the same open
        // state, even though the field is turned off as soon as one category is added. For
        // example, on the first call with page flow and backing categories both present, both are
        // opened and the field ends false, so later calls open neither.
        boolean initiallyExpandAllCategories = _initiallyExpandAllCategories;

        /* The null checks always need to be performed because items may have been removed (i.e. the page flow no longer had a
         * shared flow reference) so we need to ensure that the object is removed from the palette.
         */
        if ( null != _pageFlowPropertiesCategory )
        {
            // Categories go in a fixed order: page flow, shared flows, page inputs, backing file.
            // Each has its items ordered by label first.
            _pageFlowPropertiesCategory.sortItemsByLabel();
            _pageFlowPropertiesCategory.setInitiallyOpen( initiallyExpandAllCategories );
            _initiallyExpandAllCategories = false;
            categories.add( _pageFlowPropertiesCategory );
        }

        if ( null != _sharedFlowPropertiesCategories )
        {
            for ( PaletteCategory category : _sharedFlowPropertiesCategories )
            {
                category.sortItemsByLabel();
                category.setInitiallyOpen( initiallyExpandAllCategories );
            }
            _initiallyExpandAllCategories = false;
            categories.addAll( _sharedFlowPropertiesCategories );
        }

        if ( null != _pageInputPropertiesCategory )
        {
            _pageInputPropertiesCategory.sortItemsByLabel();
            _pageInputPropertiesCategory.setInitiallyOpen( initiallyExpandAllCategories );
            _initiallyExpandAllCategories = false;
            categories.add( _pageInputPropertiesCategory );
        }

        if ( null != _backingFilePropertiesCategory )
        {
            _backingFilePropertiesCategory.sortItemsByLabel();
            _backingFilePropertiesCategory.setInitiallyOpen( initiallyExpandAllCategories );
            _initiallyExpandAllCategories = false;
            categories.add( _backingFilePropertiesCategory );
        }

        // Every pending bit is dropped once the categories are gathered, and the updater reference
        // is forgotten without being cancelled.
        _updateBitSet.clear();
        _paletteContributorUpdater = null;

        LoggingService.logDebug( NetUIJSPPlugin.getDefault(), "Done updating data palette." );

        return categories;
    }

    private void setPageInputPropertiesCategory( PaletteCategory category )
    {
        // The four setters are called only from runForeground, on the display thread, after the
        // job has finished building.
        _pageInputPropertiesCategory = category;
    }

    private void setPageFlowPropertiesCategory( PaletteCategory category )
    {
        _pageFlowPropertiesCategory = category;
    }

    private void setBackingFilePropertiesCategory( PaletteCategory category )
    {
        _backingFilePropertiesCategory = category;
    }

    private void setSharedFlowPropertiesCategories( Collection<PaletteCategory> categories )
    {
        _sharedFlowPropertiesCategories = categories;
    }

    private void updateModels( IFile activeJSP )
    {
        assert _initComplete : "Call to updateModels() should not happen until initialization has completed.";

        assert _pageFlowAdapter != null : "Page flow adapter was null.";
        assert _pageAdapter != null : "Page adapter was null.";

        /* Always do this to ensure we're not inadvertently leaking listeners on the models.  If either activeJSP is null
         * (meaning that there is no active jsp) or if the activeJSP being considered is not beehive-enabled then we need
         * to make sure we're no longer listening anywhere.  The post-condition is that all listeners are removed at this
         * point and the article models for the previously active JSP are to be considered stale.
         */
        if ( _pageFlowModel != null )
        {
            // Detaching happens before any early return, so a non-page or non-Beehive file leaves
            // no adapter attached to the previous models.
            _pageFlowModel.removeListener( _pageFlowAdapter );
        }

        if ( _pageModel != null )
        {
            _pageModel.removeListener( _pageAdapter );
        }

        // Both fields are cleared even if the new file uses the same models; they are looked up
        // and reattached below.
        _pageFlowModel = null;
        _pageModel = null;

        // A null file, or one whose extension JSPCorePlugin doesn't count as a page, leaves both
        // models null. The next job then finds no page and clears all four groups.
        if ( activeJSP == null || ! JSPCorePlugin.isPageExtension( activeJSP.getFullPath().getFileExtension() ) )
        {
            /* No active JSP.  Leave everything null and return.
             */
            return;
        }

        IProject project = activeJSP.getProject();

        // isBeehiveEnabled is inherited; a false answer likewise leaves no models and no
        // listeners.
        if ( ! isBeehiveEnabled( project, activeJSP ) )
        {
            /* The active JSP isn't Beehive-enabled.
             */
            return;
        }

        /* Get the new article models out.
         */
        IPageFlowModel newPageFlowModel = PageFlowManager.getPageFlowModel( activeJSP );
        // A page may have no page flow model. In that case the page flow group is built empty and
        // no shared flow group is built.
        IPageModel newPageModel = PageManager.getPageModel( activeJSP );

        /* Hook up listeners on the new models.
         */
        assert newPageModel != null : "Page model was null for page: " + activeJSP.getFullPath().toPortableString();

        // Each listener is added only to a non-null model, matching the null checks that remove
        // them on the next call.
        if ( newPageFlowModel != null )
        {
            _pageFlowModel = newPageFlowModel;
            _pageFlowModel.addListener( _pageFlowAdapter );
        }

        if ( newPageModel != null )
        {
            _pageModel = newPageModel;
            _pageModel.addListener( _pageAdapter );
        }
    }

    /**
     * must be invoked on the display thread.
     */
    private void stopAndStartUpdater()
    {
        assert ThreadUtil.isMainDisplayThread() : "Updater should not be stopped and restarted from a non-AWT thread.";

        // Cancelling only asks the running job to stop. The shared scheduling rule keeps the new
        // job from starting until the old one has returned.
        if ( _paletteContributorUpdater != null )
        {
            _paletteContributorUpdater.cancel();
        }

        IFile activeJSP = ActiveJSPTracker.getActiveJSP();

        // The job gets a clone of the pending bits, so events arriving after this point change
        // only the contributor's set, not what this job rebuilds. The file comes from
        // ActiveJSPTracker at scheduling time, and the models from the last updateModels.
        _paletteContributorUpdater = new PaletteContributorUpdater( (BitSet)_updateBitSet.clone(),
                                                                    _pageModel, _pageFlowModel, activeJSP, this,
                                                                    _resourceLoader.resource( "job-name" ) );
        // Short priority and a non-user job: it runs in the background without a progress dialog.
        _paletteContributorUpdater.setRule( ONE_UPDATER_JOB_EVER_RULE );
        _paletteContributorUpdater.setPriority(Job.SHORT);
        _paletteContributorUpdater.setUser(false);
        _paletteContributorUpdater.schedule();
    }

    private void setAllPageFlowRelatedBits()
    {
        // Both the page flow and shared flow groups come from the page flow model, so page flow
        // errors mark both.
        setRefreshBit( PAGE_FLOW_PROPERTIES_BIT );
        setRefreshBit( SHARED_FLOW_PROPERTIES_BIT );
    }

    /* ---------------------------------
     * Page model/page flow model helpers.
     * ---------------------------------
     */
    private void setAllPageRelatedBits()
    {
        // Both the page input and backing file groups come from the page model.
        setRefreshBit( PAGE_INPUT_PROPERTIES_BIT );
        setRefreshBit( BACKING_FILE_PROPERTIES_BIT );
    }

    /**
     * Events from the page flow model only mark groups stale, except modelUpdateFinished, which
     * actually schedules a rebuild; a batch of reference changes therefore ends in a single job.
     */
    private class PageFlowListener extends PageFlowEventAdapter
    {
        /* ---------------------------------
         * Shared Flow Reference-related Event Hooks
         * ---------------------------------
         */
        public void sharedFlowReferenceAdded( ModelEvent evt )
        {
            setRefreshBit( SHARED_FLOW_PROPERTIES_BIT );
        }

        public void sharedFlowReferenceChanged( ModelEvent evt )
        {
            setRefreshBit( SHARED_FLOW_PROPERTIES_BIT );
        }

        public void sharedFlowReferenceRemoved( ModelEvent evt )
        {
            setRefreshBit( SHARED_FLOW_PROPERTIES_BIT );
        }

        /* ---------------------------------
         * Page flow-related Event Hooks
         * ---------------------------------
         */
        public void severeSourceError( ModelEvent pfe )
        {
            setAllPageFlowRelatedBits();
        }

        public void severeSourceErrorFixed( ModelEvent pfe )
        {
            setAllPageFlowRelatedBits();
        }

        public void modelUpdateFinished( ModelEvent pfe )
        {
            // The page flow group is marked stale on every finished update, so its properties are
            // rebuilt even when no reference or error event arrived. stopAndStartUpdater asserts
            // the display thread, so this event must be delivered there.
            setRefreshBit( PAGE_FLOW_PROPERTIES_BIT );
            stopAndStartUpdater();
        }
    }

    /**
     * Same pattern for the page model: add, change, remove and error events only set bits, and
     * modelUpdateFinished schedules the job.
     */
    private class PageListener extends PageEventAdapter
    {
        /* ---------------------------------
         * Page input-related Event Hooks
         * ---------------------------------
         */
        public void pageChanged( ModelEvent pme )
        {
            // A general page change marks both page groups stale.
            setAllPageRelatedBits();
        }

        public void pageInputAdded( ModelEvent pme )
        {
            setRefreshBit( PAGE_INPUT_PROPERTIES_BIT );
        }

        public void pageInputChanged( ModelEvent pme )
        {
            setRefreshBit( PAGE_INPUT_PROPERTIES_BIT );
        }

        public void pageInputRemoved( ModelEvent pme )
        {
            setRefreshBit( PAGE_INPUT_PROPERTIES_BIT );
        }

        /* ---------------------------------
         * Backing File-related Event Hooks
         * ---------------------------------
         */
        public void backingFileAdded( ModelEvent evt )
        {
            setRefreshBit( BACKING_FILE_PROPERTIES_BIT );
        }

        public void backingFileChanged( ModelEvent evt )
        {
            setRefreshBit( BACKING_FILE_PROPERTIES_BIT );
        }

        public void backingFileRemoved( ModelEvent evt )
        {
            setRefreshBit( BACKING_FILE_PROPERTIES_BIT );
        }

        /* ---------------------------------
         * Page-related Event Hooks
         * ---------------------------------
         */
        public void severeSourceError( ModelEvent evt )
        {
            setAllPageRelatedBits();
        }

        public void severeSourceErrorFixed( ModelEvent evt )
        {
            setAllPageRelatedBits();
        }

        /* ---------------------------------
         * Common situation-handling.
         * ---------------------------------
         */
        public void modelUpdateFinished( ModelEvent pme )
        {
            // Unlike the page flow listener, no bit is set here; the job rebuilds only what
            // earlier events marked. With no marked bits and a page present, the job replaces no
            // category but still reloads the palette.
            stopAndStartUpdater();
        }
    }

    /**
     * Does the work of updating the palette items that need updating.  The updated categories are in their own housing, i.e
     * their own fields, and only when the background job is finished are they handed to the contributor and the palette
     * reloaded on the display thread.
     */
    private static final class PaletteContributorUpdater extends Job
    {
        /**
         * A private snapshot of the bits. When there is no file or page, run sets bits in it so
         * that runForeground clears every group.
         */
        private BitSet _updateBitSet;

        private IPageModel _pageModel;

        /**
         * _page and _elType are filled in by waitForInitialModelUpdates on the job's thread before
         * any building starts.
         */
        private IPage _page;

        private IPageFlowModel _pageFlowModel;

        private IFile _file;

        private ExpressionSvc.ELType _elType;

        /**
         * Back-reference used only in runForeground, on the display thread, to install the
         * results.
         */
        private JSPDataPaletteContributor _contributor;

        /* These items should only be set when running off the display thread
         */
        private PaletteCategory _pageInputPropertiesCategory;

        private PaletteCategory _pageFlowPropertiesCategory;

        private PaletteCategory _backingFilePropertiesCategory;

        private List<PaletteCategory> _sharedFlowPropertiesCategories;

        private PaletteContributorUpdater( BitSet updateBitSet, IPageModel pageModel, IPageFlowModel pageFlowModel,
                IFile file, JSPDataPaletteContributor contributor, String jobName )
        {
            super( jobName );

            assert updateBitSet != null : "Bitset was null.";
            // BitSet.size() is the allocated capacity in bits, not the count of set bits, so this
            // holds even when no bit is set.
            assert updateBitSet.size() > 0 : "Bitset was empty.";
            assert contributor != null : "Contributor was null.";

            _updateBitSet = updateBitSet;
            _pageModel = pageModel;
            _pageFlowModel = pageFlowModel;
            _file = file;
            _contributor = contributor;
        }

        protected IStatus run( final IProgressMonitor monitor )
        {
            // Blocks the job's worker thread, not the display thread, until both models have had
            // their first update. It also decides _page and the expression language.
            waitForInitialModelUpdates();

            // The result stays CANCEL_STATUS unless the no-page branch runs or the job reaches the
            // hand-off uncancelled.
            IStatus status = Status.CANCEL_STATUS;

            // Total work is the bit set's capacity in bits, while the page branch reports four
            // units, one per group.
            monitor.beginTask( getName(), _updateBitSet.size() );

            if ( ( _file == null )  || ( _page == null ) )
            {
                // Without a file or a page nothing can be built, so bits 0 to size() - 2 are set.
                // With the default 64-bit capacity that is bits 0 through 62, covering all four
                // group bits, and runForeground then hands the still-null category fields to the
                // contributor, removing every group.
                _updateBitSet.set( 0, _updateBitSet.size() - 1 );
                status = Status.OK_STATUS;
            }
            else
            {
                // Each group checks cancellation before it starts, so a cancelled job skips the
                // remaining groups but still reports their work units.
                if ( ! monitor.isCanceled() )
                {
                    if ( _updateBitSet.get( PAGE_INPUT_PROPERTIES_BIT ) )
                    {
                        updatePageInputProperties();
                        assert _pageInputPropertiesCategory != null : "Should always have a page input properties category.";
                    }
                }

                monitor.worked( 1 );

                if ( ! monitor.isCanceled() )
                {
                    if ( _updateBitSet.get( PAGE_FLOW_PROPERTIES_BIT ) )
                    {
                        updatePageFlowProperties();
                        assert _pageFlowPropertiesCategory != null : "Should always have a page flow properties category.";
                    }
                }

                monitor.worked( 1 );

                if ( ! monitor.isCanceled() )
                {

                    if ( _updateBitSet.get( BACKING_FILE_PROPERTIES_BIT ) )
                    {
                        updateBackingFileProperties();
                    }
                }

                monitor.worked( 1 );

                if ( ! monitor.isCanceled() )
                {
                    if ( _updateBitSet.get( SHARED_FLOW_PROPERTIES_BIT ) )
                    {
                        updateSharedFlowProperties();
                    }
                }

                monitor.worked( 1 );

            }

            /* Ensure that objects are cleaned up on the display thread.
             */
            if ( ! monitor.isCanceled() )
            {
                // Categories are installed on the display thread. Cancellation is checked again
                // inside the runnable because stopAndStartUpdater may cancel this job after the
                // runnable was queued; a cancelled job's results are then dropped.
                PlatformUI.getWorkbench().getDisplay().asyncExec( new Runnable() {
                    public void run()
                    {
                        if ( ! monitor.isCanceled() )
                        {
                            runForeground();

                            monitor.done();
                        }
                    }
                } );

                // OK is returned once the hand-off is queued, before the display thread has
                // applied it.
                status = Status.OK_STATUS;
            }

            return status;
        }

        private void runForeground()
        {
            // Only groups whose bits are set are replaced, so a group not rebuilt keeps the
            // category the contributor already holds, while a set bit with a null field removes
            // that group.
            if ( _updateBitSet.get( PAGE_INPUT_PROPERTIES_BIT ) )
            {
                _contributor.setPageInputPropertiesCategory( _pageInputPropertiesCategory );
            }

            if ( _updateBitSet.get( PAGE_FLOW_PROPERTIES_BIT ) )
            {
                _contributor.setPageFlowPropertiesCategory( _pageFlowPropertiesCategory );
            }

            if ( _updateBitSet.get( BACKING_FILE_PROPERTIES_BIT ) )
            {
                _contributor.setBackingFilePropertiesCategory( _backingFilePropertiesCategory );
            }

            if ( _updateBitSet.get( SHARED_FLOW_PROPERTIES_BIT ) )
            {
                _contributor.setSharedFlowPropertiesCategories( _sharedFlowPropertiesCategories );
            }

            // The reload comes last, after every field for this pass is set.
            _contributor.reloadPalette();
        }

        private void waitForInitialModelUpdates()
        {
            /* Proceed after waiting for page model to be initialized.
             */
            if ( _pageModel != null )
            {
                try
                {
                    // A blocked update is logged and the job continues with whatever state the
                    // model reports.
                    _pageModel.waitForInitialUpdate();
                }
                catch ( UpdateBlockedException e )
                {
                    LoggingService.logException( NetUIJSPPlugin.getDefault(), e );
                }

                // Only a valid model yields a page. An invalid one leaves _page null, which makes
                // run clear every group and use NetUI expressions.
                if ( _pageModel.isValidState() )
                {
                    _page = _pageModel.getPage();

                    if ( _page == null )
                    {
                        /* The page model is in a valid state but has no page; log what the workbench considers
                         * the active editor file to help diagnose a stale model.
                         */
                        IFile activeEditorFile = null;
                        // nullItem is updated after each call succeeds, so when a
                        // NullPointerException is thrown it names the object the failing call was
                        // made on. For example, if getActiveWorkbenchWindow returns null, the next
                        // call throws while nullItem is "workbenchWindow".
                        String nullItem = "nothing yet";

                        try
                        {
                           IWorkbench workbench = PlatformUI.getWorkbench();

                           nullItem = "workbench";

                           IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();

                           nullItem = "workbenchWindow";

                           IWorkbenchPage workbenchPage = workbenchWindow.getActivePage();

                           nullItem = "workbenchPage";

                           IEditorPart editorPart = workbenchPage.getActiveEditor();

                           nullItem = "editorPart";

                           IEditorInput input = editorPart.getEditorInput();

                           nullItem = "<nothing left to be null>";

                           // A null input also fails the instanceof test, so it is logged as a
                           // non-file input rather than throwing.
                           if ( input instanceof IFileEditorInput )
                           {
                               activeEditorFile = ( (IFileEditorInput) input ).getFile();
                           }
                           else
                           {
                               LoggingService.logDebug( NetUIJSPPlugin.getDefault(),
                                                        "Editor input was not a file editor input: " + input );
                           }
                        }
                        catch ( NullPointerException npe )
                        {
                            LoggingService.logDebug( NetUIJSPPlugin.getDefault(),
                                                     "Could not determine the active editor because this item was null: " +
                                                     nullItem );
                            
                            LoggingService.logException( NetUIJSPPlugin.getDefault(), npe );
                        }

                        LoggingService.logDebug( NetUIJSPPlugin.getDefault(), "Active document according to PlatformUI: " +
                                                 ( ( activeEditorFile != null ) ? activeEditorFile.getName() : "<no active file>" ) );
                        // Logs the file the job was scheduled for next to the file the page model
                        // belongs to.
                        LoggingService.logDebug( NetUIJSPPlugin.getDefault(), "Waiting for model update for IFile: " + _file.getName() +
                                                 ", \n    page model's IFile is: " + ( (IFile)_pageModel.getArtifact() ).getName() );
                    }

                    assert _page != null : "Page was null.";
                    // Faces pages use the JSF expression language. Every other case, including a
                    // missing page model, one in an invalid state or one without a page, uses NetUI
                    // expressions.
                    _elType = ( _page != null && _page.isFaces() ? ExpressionSvc.ELType.JSF_1_0_EL_TYPE : ExpressionSvc.ELType.NETUI_EL_TYPE );
                }
                else
                {
                    _elType = ExpressionSvc.ELType.NETUI_EL_TYPE;
                }
            }
            else
            {
                // With no page model at all, NetUI expressions are used and _page stays null.
                _elType = ExpressionSvc.ELType.NETUI_EL_TYPE;
            }

            /* Wait for the page flow model to be initialized.
             */
            if ( _pageFlowModel != null )
            {
                try
                {
                    // The page flow model must finish its first update before
                    // updatePageFlowProperties and updateSharedFlowProperties read it.
                    _pageFlowModel.waitForInitialUpdate();
                }
                catch ( UpdateBlockedException e )
                {
                    LoggingService.logException( NetUIJSPPlugin.getDefault(), e );
                }
            }
        }

        /* ----------------------------------------------------------
         * Contribution helpers
         * ----------------------------------------------------------
         */
        private String getCommand( ExpressionNode node )
        {
            // The node is ignored; every item gets the same command class name.
            return DataPaletteTagCommand.class.getName();
        }

        private String getToolTipText( ExpressionNode node )
        {
            IType iType = node.getType();

            // Falls back to the unknown-type text when neither the IType nor a simple type name is
            // available.
            String typeName = _resourceLoader.resource( "unknown-type" );

            if ( iType != null )
            {
                if ( ! StringUtil.isEmpty( iType.getElementName() ) )
                {
                    typeName = iType.getElementName();

                    // A resolved type argument is shown in angle brackets; for example, element
                    // name List with disambiguated type String gives List<String>. The array
                    // suffix is added only when there is no disambiguated type name.
                    if ( ! StringUtil.isEmpty( node.getDisambiguatedTypeName() ) )
                    {
                        IType disambiguatedType = node.getDisambiguatedType();

                        if ( disambiguatedType != null )
                        {
                            typeName += ( '<' + disambiguatedType.getElementName() + '>' );
                        }
                    }
                    else if ( ClassUtil.isArrayType( node.getTypeName() ) )
                    {
                        typeName += "[]";
                    }
                }
            }
            else if ( ClassUtil.isSimpleType( ClassUtil.stripArrayDimensions( node.getTypeName() ) ) )
            {
                // With no IType, a simple type name is shown as written, array brackets included,
                // for example int[].
                typeName = node.getTypeName();
            }

            // Read-write, write-only and everything else each pick their own pattern, all given
            // the property name and type name. A node that is neither readable nor writable gets
            // the read-only text.
            if ( node.isReadable() && node.isWritable() )
            {
                return _resourceLoader.resource( "palette-item-tip-text-rw", new Object[] {
                    node.getPropertyName(), typeName
                } );
            }
            else if ( node.isWritable() )
            {
                return _resourceLoader.resource( "palette-item-tip-text-wo", new Object[] {
                    node.getPropertyName(), typeName
                } );
            }
            else
            {
                return _resourceLoader.resource( "palette-item-tip-text-ro", new Object[] {
                    node.getPropertyName(), typeName
                } );
            }
        }

        private ImageDescriptor getSmallIcon( ExpressionNode node )
        {
            // The disambiguated type name is preferred, so a node that has one is classified by
            // it. Otherwise array dimensions are stripped, so int[] counts as simple.
            String typeToUse = ( node.getDisambiguatedTypeName() != null
                                 ? node.getDisambiguatedTypeName()
                                 : ClassUtil.stripArrayDimensions( node.getTypeName() ) );

            if ( ClassUtil.isSimpleType( typeToUse ) )
            {
                if ( node.isRepeatingType() )
                {
                    return getImageDescriptorFromRoot( SIMPLE_TYPE_REPEATING_IMAGE_PATH );
                }
                return getImageDescriptorFromRoot( SIMPLE_TYPE_IMAGE_PATH );
            }
            else
            {
                if ( node.isRepeatingType() )
                {
                    return getImageDescriptorFromRoot( COMPLEX_TYPE_REPEATING_IMAGE_PATH );
                }
                return getImageDescriptorFromRoot( COMPLEX_TYPE_IMAGE_PATH );
            }
        }

        private ImageDescriptor getLargeIcon( ExpressionNode node )
        {
            // Small and large icons are the same descriptor.
            return getSmallIcon( node );
        }

        private ImageDescriptor getImageDescriptorFromRoot( String iconPath )
        {
            ImageDescriptor descriptor = null;

            Bundle bundle = NetUIJSPPlugin.getDefault().getBundle();
            // The path is looked up inside this plugin's bundle and then converted to a file URL,
            // which for a packed bundle can mean extracting the file to disk.
            URL iconURL = FileLocator.find( bundle, new Path( iconPath ), null );
            try
            {
                URL localURL = FileLocator.toFileURL( iconURL );
                descriptor = ImageDescriptor.createFromURL( localURL );
            }
            catch ( IOException ioe )
            {
                // The assertion fires only when assertions are enabled; otherwise null is returned
                // as the icon.
                assert ( false ) : ioe.getMessage();
            }
            return descriptor;
        }

        /**
         * Prefetches all of the children to cache off types and such.  This method is intended to be run off of the display and
         * event threads because it can cause a lot of workspace grinding.
         */
        private void prefetchChildren( final ExpressionTree tree )
        {
            ArrayList<ExpressionNode> nodes = new ArrayList<ExpressionNode>();
            nodes.add( tree.getRootNode() );

            while ( nodes.size() > 0 )
            {
                // The list is used as a FIFO queue, so nodes are visited breadth first. The nodes
                // themselves are discarded, and only the side effects of getChildren remain.
                ExpressionNode node = nodes.remove( 0 );

                nodes.addAll( node.getChildren() );
            }
        }

        /**
         * Adds nodes from pageInput[]
         */
        private void updatePageInputProperties()
        {
            assert _page != null : "Page was null.";

            // The category is created before the loop, so a page with no usable inputs still
            // yields an empty category, which the assertion in run relies on.
            List<IPageInput> pageInputs = _page.getPageInputs();
            String label = _resourceLoader.resource( "page-input-category" );
            // Fixed id suffixes keep the four kinds of category distinct.
            String id = JSPDataPaletteContributor.class.getName() + ".page-input";
            _pageInputPropertiesCategory = new PaletteCategory( id, label, -1, false );

            for ( IPageInput pageInput : pageInputs )
            {
                String pageInputName = pageInput.getName();
                String pageInputType = pageInput.getType();

                // Inputs with an empty name or an empty type are skipped.
                if ( ( pageInputName.length() > 0 ) && ( pageInputType.length() > 0 ) )
                {
                    // The path parts form the expression prefix, for example pageInput and
                    // customer for an input named customer, with the input's declared type as the
                    // type to inspect.
                    ExpressionTree tree = ExpressionSvc.get().getExpressionTree( new String[] {
                            "pageInput", pageInputName
                        },
                        pageInputType, _file, _elType, DATA_PALETTE_PROP_FILTER );

                    assert tree.getRootNode() != null : "Root node was null.";

                    // Try to cache expanded children
                    prefetchChildren( tree );

                    List<ExpressionNode> children = tree.getRootNode().getChildren();

                    /* The children list will have one entry.  This node corresponds to the one pageInput element that we're
                     * wrapping in the ExpressionSvc.
                     */
                    assert children.size() == 1 : "Children should be length 1.";

                    ExpressionNode node = children.get( 0 );

                    assert node != null : "Should have had one child below the root level.";

                    // Item ids extend the category id with the property name, for example the
                    // class name followed by .page-input.customer.
                    ExpressionNodePaletteItem pi =
                      new ExpressionNodePaletteItem( id + "." + node.getPropertyName(), node.getPropertyName(),
                                                     getToolTipText( node ), getSmallIcon( node ), getLargeIcon( node ),
                                                     getCommand( node ), node );
                    _pageInputPropertiesCategory.addPaletteItem( pi );
                }
            }
        }

        /**
         * Adds nodes from pageFlow 
         */
        private void updatePageFlowProperties()
        {
            String label = _resourceLoader.resource( "page-flow-properties-category" );
            String id = JSPDataPaletteContributor.class.getName() + ".page-flow";
            // Created before the null check, so a page without a page flow model still shows an
            // empty page flow category.
            _pageFlowPropertiesCategory = new PaletteCategory( id, label, -1, false );

            if ( _pageFlowModel == null )
            {
                return;
            }

            // The page flow model's artifact is its type, and its dotted qualified name seeds the
            // tree under the pageFlow root.
            IType type = (IType)_pageFlowModel.getArtifact();
            assert type != null : "Page flow type was null.";

            String typeName = type.getFullyQualifiedName( '.' );
            ExpressionTree tree = ExpressionSvc.get().getExpressionTree( new String[] {
                            "pageFlow"
                        },
                        typeName, _file, _elType, DATA_PALETTE_PROP_FILTER );

            assert tree.getRootNode() != null : "Root node was null.";

            // Try to cache expanded children
            prefetchChildren( tree );

            // Unlike page inputs and shared flows, the root's children are the properties
            // themselves, one item per child.
            List<ExpressionNode> childProps = tree.getRootNode().getChildren();

            for ( ExpressionNode node : childProps )
            {
                ExpressionNodePaletteItem pi =
                    new ExpressionNodePaletteItem( id + "." + node.getPropertyName(), node.getPropertyName(),
                                                   getToolTipText( node ), getSmallIcon( node ), getLargeIcon( node ),
                                                   getCommand( node ), node );
                _pageFlowPropertiesCategory.addPaletteItem( pi );
            }
        }

        /**
         * Adds nodes from backing
         */
        private void updateBackingFileProperties()
        {
            assert _page != null : "Page was null.";

            // The backing file is read from the page's own model rather than from _pageModel.
            IBackingFile backingFile = ( (IPageModel)_page.getModel() ).getBackingFile();

            // With no backing file the category field stays null, so runForeground removes the
            // backing group instead of showing it empty.
            if ( backingFile == null )
            {
                return;
            }

            IType type = backingFile.getArtifact();

            assert type != null : "Had a backing file without an artifact.  That shouldn't happen.";

            String label = _resourceLoader.resource( "backing-properties-category" );
            String id = JSPDataPaletteContributor.class.getName() + ".backing";
            _backingFilePropertiesCategory = new PaletteCategory( id, label, -1, false );

            // The no-argument getFullyQualifiedName uses '$' between nested type names, whereas
            // the page flow and shared flow trees pass '.'.
            ExpressionTree tree = ExpressionSvc.get().getExpressionTree( new String[] {
                            "backing"
                        },
                        type.getFullyQualifiedName(), _file, _elType, DATA_PALETTE_PROP_FILTER );

            assert tree.getRootNode() != null : "Root node was null.";

            // Try to cache expanded children
            prefetchChildren( tree );

            List<ExpressionNode> childProps = tree.getRootNode().getChildren();

            for ( ExpressionNode node : childProps )
            {
                ExpressionNodePaletteItem pi =
                    new ExpressionNodePaletteItem( id + "." + node.getPropertyName(), node.getPropertyName(),
                                                   getToolTipText( node ), getSmallIcon( node ), getLargeIcon( node ),
                                                   getCommand( node ), node );
                _backingFilePropertiesCategory.addPaletteItem( pi );
            }
        }

        /**
         * Adds nodes from sharedFlow:sharedFlowReferenceName[]
         */
        private void updateSharedFlowProperties()
        {
            if ( _pageFlowModel == null )
            {
                return;
            }

            // Builds one category per shared flow reference that has a model; references without
            // one are skipped.
            List<ISharedFlowReference> sharedFlows = _pageFlowModel.getSharedFlowReferences();

            for ( ISharedFlowReference sharedFlow : sharedFlows )
            {
                IPageFlowModel pfModel = sharedFlow.getSharedFlowModel();

                if ( pfModel == null )
                {
                    continue;
                }

                if ( _sharedFlowPropertiesCategories == null )
                {
                    // The list is created lazily, so if no reference has a model it stays null and
                    // runForeground removes every shared flow group.
                    _sharedFlowPropertiesCategories = new ArrayList<PaletteCategory>( 5 );
                }

                IType type = (IType)pfModel.getArtifact();
                assert type != null : "Shared flow type was null.";

                String typeName = type.getFullyQualifiedName( '.' );
                String sharedFlowName = sharedFlow.getName();
                String label = _resourceLoader.resource( "shared-properties-category", new Object[] {
                    sharedFlowName
                } );
                // The reference name goes into both the category id and the label pattern, so each
                // reference gets its own category.
                String id = JSPDataPaletteContributor.class.getName() + ".sharedFlow." + sharedFlowName;
                PaletteCategory category = new PaletteCategory( id, label, -1, false );

                ExpressionTree tree =
                    ExpressionSvc.get().getExpressionTree( new String[] {
                            "sharedFlow", sharedFlowName
                        },
                        typeName, _file, _elType, DATA_PALETTE_PROP_FILTER );

                assert tree.getRootNode() != null : "Root node was null.";
                // Try to cache expanded children
                prefetchChildren( tree );

                List<ExpressionNode> children = tree.getRootNode().getChildren();

                /* The children list will have one entry.  This node corresponds to the one sharedFlow element that we're
                 * wrapping in the ExpressionSvc.
                 */
                assert children.size() == 1 : "Children should be length 1.";

                ExpressionNode node = children.get( 0 );

                assert node != null : "Should have had one child below the root level.";

                // Items are the grandchildren of the root: the children of the single
                // sharedFlow.name node. The category is added on its first item, so a shared flow
                // with no properties gets no category, and the contains check keeps it from being
                // added once per item.
                for ( ExpressionNode paletteItemChild : node.getChildren() )
                {

                    if ( ! _sharedFlowPropertiesCategories.contains( category ) )
                    {
                        _sharedFlowPropertiesCategories.add( category );
                    }

                    ExpressionNodePaletteItem pi =
                            new ExpressionNodePaletteItem( id + "." + paletteItemChild.getPropertyName(),
                                                           paletteItemChild.getPropertyName(),
                                                           getToolTipText( paletteItemChild ),
                                                           getSmallIcon( paletteItemChild ),
                                                           getLargeIcon( paletteItemChild ),
                                                           getCommand( paletteItemChild ), paletteItemChild );
                    category.addPaletteItem( pi );
                }
            }
        }
    }
}

/*
 * Base for palette contributors on JSP pages, with a check for whether a page belongs to a Beehive
 * page flow. Subclasses supply the category and palette to the JSP contributor.
 */
package com.bea.workshop.netui.ui.jsp.palette.contributors;

import com.bea.workshop.common.ui.palette.IPalette;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.core.pageflow.model.PageFlowManager;
import com.bea.workshop.netui.core.util.NetuiProjectFacet;
import com.bea.workshop.web.jsp.ui.palette.contributors.ActiveJSPContributor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

public abstract class ActiveBeehiveContributor extends ActiveJSPContributor {

	public ActiveBeehiveContributor(String categoryID, IPalette palette) {
		super(categoryID, palette);
	}

	protected boolean isBeehiveEnabled(IProject webProject, IFile file) {
		boolean isBeehive = false;
		// The check passes only for an accessible project that has the NetUI facet and a page-flow
		// model for the file. The accessibility test runs first and short-circuits the facet
		// lookup on closed projects.
		if(webProject.isAccessible() && NetuiProjectFacet.isProjectNetuiEnabled(webProject)) {
			IPageFlowModel model = PageFlowManager.getPageFlowModel(file);
			isBeehive = (model != null) ? true : false;
		}
		return isBeehive;	
	}	
	
}

/*
 * Declarative property tester. It is true when the receiver resolves to a file with a page flow
 * controller, using the same lookups as the module artifact adapter.
 */
package com.bea.workshop.netui.ui.jsp.shortcuts;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.IType;

public class PageFlowPropertyTester extends PropertyTester {

	private static final String PROPERTY_IS_PAGE_WITH_PAGE_FLOW = "isPageWithPageFlow"; //$NON-NLS-1$
	
	public PageFlowPropertyTester() {
	}

	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		boolean returnValue = false;

		IFile selectedFile = JPFModuleArtifactAdapter.adaptSelectionForFile(receiver);
		if (selectedFile != null) {
			
			// Only isPageWithPageFlow limits the match to page files. Any other property name also
			// accepts .java files.
			boolean selectionIsPage = property.equals(PROPERTY_IS_PAGE_WITH_PAGE_FLOW);
			IType controllerType = JPFModuleArtifactAdapter.getPageFlowRunnableFile(selectedFile, selectionIsPage);
			returnValue = (controllerType != null);
		}
		return returnValue;
	}
}

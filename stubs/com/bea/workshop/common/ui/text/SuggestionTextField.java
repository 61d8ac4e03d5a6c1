// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.ui.text;

import com.bea.workshop.common.ui.text.completion.impl.JavaTypeContentProcessor;

import org.eclipse.jface.fieldassist.ContentProposal;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/** A single-line text field that pops up the processor's proposals for what is typed. */
public class SuggestionTextField extends Composite {
   private final Text _text;

   public SuggestionTextField(Composite parent, int style, JavaTypeContentProcessor processor) {
      super(parent, style);
      setLayout(new FillLayout());
      _text = new Text(this, SWT.SINGLE | SWT.BORDER);
      ContentProposalAdapter adapter = new ContentProposalAdapter(_text, new TextContentAdapter(),
            (contents, position) -> processor.computeProposals(contents.substring(0, position)).stream()
                  .map(ContentProposal::new).toArray(IContentProposal[]::new), null, null);
      adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
   }

   public String getText() {
      return _text.getText();
   }

   public void setText(String text) {
      _text.setText(text);
   }

   public void addModifyListener(ModifyListener listener) {
      _text.addModifyListener(listener);
   }

   public void addFocusListener(FocusListener listener) {
      _text.addFocusListener(listener);
   }
}

package com.bea.workshop.netui.ui.jsp.widgets;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.web.jsp.core.JSPCorePlugin;
import com.bea.workshop.web.project.core.util.WebProject;
import com.bea.workshop.web.project.core.util.WebProjectManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jst.j2ee.internal.dialogs.FilteredFileSelectionDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Simple reusable file chooser dialog.
 */
public class FileChooser
{
  /**
   * The dialog opens modally inside the constructor. Only a confirmed choice writes to the text
   * field.
   */
  private static ResourceLoader _resourceLoader = new ResourceLoader(FileChooser.class);

  /**
   * File types.
   */
  public enum FileType
  {
    page(JSPCorePlugin.ALL_PAGE_EXTENSIONS, _resourceLoader.resource("page")),
    image(new String[] {"jpg", "jpeg", "gif", "png"}, _resourceLoader.resource("image"));

    private String[] _filterExtensions;
    private String _filterName;

    FileType(String[] filterExtensions, String filterName)
    {
      _filterExtensions = filterExtensions;
      _filterName = filterName;
    }

    public String[] getFilterExtensions()
    {
      return _filterExtensions;
    }

    public String getFilterName()
    {
      return _filterName;
    }
  }

  /**
   * Constructor.
   *
   * @param parent           A parent shell.
   * @param file             A relevant file, used to lookup the web project
   * @param text             A text component that will have the selected file path added to it
   *                         (if the user didn't cancel the dialog)
   * @param type             The type of file to look for.
   */
  public FileChooser(Shell parent, IFile file, Text text, FileType type)
  {
    assert parent != null;
    assert file != null;
    assert text != null;
    assert type != null;

    FilteredFileSelectionDialog dialog =
      new FilteredFileSelectionDialog(parent, type.getFilterExtensions());

    dialog.setTitle(_resourceLoader.resource("select") + " " + type.getFilterName());
    dialog.setAllowMultiple(false);
    dialog.setDoubleClickSelects(true);

    WebProject wp = WebProjectManager.getWebProject(file.getProject());

    // Without a web project root the dialog still opens, but with no input and a message instead.
    if (wp != null && wp.getWebAppRootContainer() != null)
    {
      dialog.setInput(wp.getWebAppRootContainer());
      dialog.setMessage(
        _resourceLoader.resource("select") + " " + type.getFilterName() + " " +
          _resourceLoader.resource("from-folder") + " " + wp.getWebAppRootContainer().getFullPath());
    }
    else
    {
      dialog.setMessage(_resourceLoader.resource("invalid-web-project"));
    }

    dialog.open();

    Object[] result = dialog.getResult();

    // The result is null on cancel, and then the text is left as it was.
    if (result != null)
    {
      assert result.length == 1;
      assert result[0] instanceof IFile;

      IFile selectedFile = (IFile) result[0];

      //
      // We need to create a relative path from the given file to the selected file.
      // Both are relative to webapp root, so they're easy to manipulate.
      //
      IPath givenPath = new Path(wp.getRelativePathFromWebAppRoot(file).toString());
      IPath selectedPath = new Path(wp.getRelativePathFromWebAppRoot(selectedFile).toString());

      IPath relativePath = new Path("");
      // One ".." is added for each folder of the given file, so "a/b/page.jsp" (3 segments) plus
      // "img/x.png" gives "../../img/x.png".
      int backCount = givenPath.segmentCount() - 1;

      assert backCount >= 0;

      for (int i = 0; i < backCount; ++i)
      {
        relativePath = relativePath.append(new Path(".."));
      }

      relativePath = relativePath.append(selectedPath);

      // Portable form always uses '/' separators.
      text.setText(relativePath.toPortableString());
    }
  }
}

// Stand-in for the host IDE: the JSP design framework's tag-editor descriptor of a tag.
package com.m7.wide.tagedit;

public class TagEditInfo
{
}

// Stand-in for the host IDE: the JSP design framework's per-document collection state.
package com.m7.wide.project.artifact.collectors.helper;

public class DocArtifactCollectionHelper
{
}

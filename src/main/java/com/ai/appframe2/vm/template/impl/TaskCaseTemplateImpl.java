/*
 * Case task template; all its state lives in the base attribute map.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.template.TaskCaseTemplate;

public class TaskCaseTemplateImpl extends TaskTemplateImpl implements TaskCaseTemplate
{
}

/*
 * Start task template with nothing beyond the base task.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.template.TaskStartTemplate;

public class TaskStartTemplateImpl extends TaskTemplateImpl implements TaskStartTemplate
{
}

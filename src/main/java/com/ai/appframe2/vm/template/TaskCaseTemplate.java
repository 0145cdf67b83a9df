/*
 * Marks a case task template; it adds nothing to TaskTemplate.
 */
package com.ai.appframe2.vm.template;

public interface TaskCaseTemplate extends TaskTemplate
{
}

/*
 * Shows a list of parameter definitions in a table whose columns are described by
 * ParameterGridColItem entries. The context-variable column "上下文变量" and the "InOut类型" column, when
 * present, get cell editors that VMUtil builds from the workflow and the task type.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.vm.common.VMUtil;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;

import java.util.List;

import javax.swing.JTable;

public class ParameterDefineGrid extends JTable {

public ParameterDefineGrid(WorkflowTemplate workflow,TaskTemplate taskType,List varArray,ParameterGridColItem[] cols){
    super();

    TaskAutoParameterDefineGridModel model = new TaskAutoParameterDefineGridModel(varArray,cols);
    this.setModel(model);

    // getColumn throws when no column has the given header, so the editor is set only after
    // indexOf (case-insensitive) confirms the column exists.
    if (model.indexOf("上下文变量") >= 0)
      getColumn("上下文变量").setCellEditor(new javax.swing.DefaultCellEditor(VMUtil.getEditorContextVarName(workflow)));
    if (model.indexOf("InOut类型") >= 0)
      getColumn("InOut类型").setCellEditor(new javax.swing.DefaultCellEditor(VMUtil.getEditorInOutType(taskType)));
}

}

/*
 * Name and value pair held in a MeasureDef's properties array.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

public class MeasurePropertyDef  implements Serializable {
		private static final long serialVersionUID = -6119212566576296980L;
		public String name; //属性名
		public String value; //属性值
}

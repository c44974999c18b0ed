/*
 * String constants for a schema definition: element tag names, attribute names and fixed attribute
 * values, grouped in three nested classes. Code that reads or writes such a definition can refer
 * to these constants so each spelling lives in one place. Some constants share the same text or
 * differ only in letter case, so a maintainer adding a name must check for clashes across and
 * within the groups, as noted below.
 */
package kd.epm.eb.algo.olap;

public class Names {
	/**
	 * Element tag names, each in upper camel case.
	 */
	public static class Elements {
		public static final String CONNECTION = "Connection";
		public static final String CUBE = "Cube";
		public static final String DIMENSION = "Dimension";
		public static final String DIMENSION_USAGE = "DimensionUsage";
		public static final String HIERARCHY = "Hierarchy";
		public static final String JOIN = "Join";
		public static final String JOIN_TABLE = "JoinTable";
		public static final String LEVEL = "Level";
		public static final String MEASURE = "Measure";
		public static final String PARAMETER = "Parameter";
		public static final String PROPERTY = "Property";
		public static final String SCHEMA = "Schema";
		public static final String TABLE = "Table";
		/**
		 * CALCULATEDMEMBERPORPERTY has the same text as PROPERTY, so a tag match alone cannot tell
		 * these two elements apart. The enclosing element has to make the distinction.
		 */
		public static final String CALCULATEDMEMBERPORPERTY = "Property";
		public static final String CALCULATEDMEMBER = "CalculatedMember";
		public static final String MEMBEREXPRESSION = "MemberExpression";
		public static final String EXPRESSION = "Expression";
		public static final String CONDITION ="Condition";
		public static final String CONDITIONALEXPRESSION = "ConditionalExpression";
		public static final String SCOPEDEXPRESSION = "ScopedExpression";
		public static final String MEMBERSCOPE = "MemberScope";
		public static final String DIMENSIONMEMBERS ="DimensionMembers";
		public static final String TABLE_ALIAS = "TableAlias";
		public static final String CONFIG="Config";
		public static final String ITEM="Item";
		public static final String PERMISSION="Permission";
		public static final String RELATION ="Relation";
		public static final String PARTITION="Partition";
	}

	/**
	 * Attribute names, mostly in lower camel case. A few share text with another constant or use a
	 * different style, as noted below.
	 */
	public static class Properties {
		public static final String NAME = "name";
		public static final String CAPTION = "caption";
		public static final String WEIGHT = "weight";
		public static final String DISABLEAGG = "disableAgg";
		public static final String FORMULA = "formula";
		public static final String DIMENSION = "dimension";
		public static final String DIMENSIONS = "dimensions";
		public static final String DESCRIPTION = "description";
		public static final String TYPE = "type";
		public static final String DRIVER = "driver";
		public static final String CONNECTION_STRING = "connectionString";
		public static final String USER = "user";
		public static final String CONNECTION = "connection";
		public static final String SQL = "sql";
		public static final String TABLE = "table";
		public static final String MAIN_TABLE = "mainTable";
		public static final String JOIN_TABLE = "joinTable";
		public static final String PRIMARY_KEY = "primaryKey";
		public static final String FOREIGN_KEY = "foreignKey";
		/**
		 * Attribute names for the all member at the top of a hierarchy: whether it exists, whether
		 * values aggregate into it, and its name and caption.
		 */
		public static final String HAS_ALL = "hasAll";
		public static final String AGGREGATE = "aggregate";
		public static final String ALL_MEMBER_NAME = "allMemberName";
		public static final String ALL_MEMBER_CAPTION = "allMemberCaption";
		/**
		 * Attribute names for the captions of the virtual all, null and other members. They are
		 * separate from the fixed captions that InnerMemberFactory returns.
		 */
		public static final String V$ALL_MEMBER_CAPTION = "virtualAllMemberCaption";
		public static final String V$ALL_NULL_OTHER_MEMBER_CAPTION = "virtualAllNULLOTHERMemberCaption";
		public static final String V$NULL_MEMBER_CAPTION = "virtualNullMemberCaption";
		public static final String V$OTHER_MEMBER_CAPTION = "virtualOtherMemberCaption";
		public static final String COLUMN = "column";
		public static final String ISDATETIMECOLUMN = "isDateTimeColumn";
		public static final String ORDER_BY = "orderBy";
		public static final String ORDER_METHOD = "orderMethod";
		/**
		 * INNERORDERBYPROPERTY has the same text as ORDER_BY, so both constants match one and the
		 * same attribute.
		 */
		public static final String INNERORDERBYPROPERTY = "orderBy";
		public static final String CHILD_COLUMN = "childColumn";
		public static final String PARENT_COLUMN = "parentColumn";
		public static final String RULE = "rule";
		public static final String AGGREGATOR = "aggregator";
		public static final String FORMAT_STRING = "formatString";
		/**
		 * MDX_FORMAT_STRING is upper case with an underscore, while FORMAT_STRING is camel case. A
		 * case-sensitive lookup finds only the spelling it names.
		 */
		public static final String MDX_FORMAT_STRING = "FORMAT_STRING";
		public static final String COLOR = "color";
		public static final String BGCOLOR = "bgColor";
		public static final String STATUS = "status";
		public static final String TREND = "trend";
		/**
		 * SOLVE_ORDER and SOLVE_ORDER_ATTR differ in the same way: one is the upper-case
		 * underscore form and the other is the camel-case form.
		 */
		public static final String SOLVE_ORDER = "SOLVE_ORDER";
		public static final String SOLVE_ORDER_ATTR = "solveOrder";
		public static final String VALUE = "value";
		public static final String NAMEKEY = "key";
		/**
		 * Attribute names for the locale and for caption text of time members: a prefix and
		 * postfix per unit, and lists of quarter, month and week names.
		 */
		public static final String LOCALE="locale";
		public static final String YEAR_PREFIX="yearPrefix";
		public static final String YEAR_POSTFIX ="yearPostfix";
		public static final String QUARTER_NAMES ="quarterNames";
		public static final String MONTH_NAMES ="monthNames";
		public static final String MONTH_SHORT_NAMES ="monthShortNames";
		public static final String WEEK_NAMES ="weekNames";
		public static final String WEEK_SHORT_NAMES ="weekShortNames";
		public static final String DAY_PREFIX="dayPrefix";
		public static final String DAY_POSTFIX ="dayPostfix";
		public static final String HOUR_PREFIX="hourPrefix";
		public static final String HOUR_POSTFIX ="hourPostfix";
		public static final String MINUTE_PREFIX="minutePrefix";
		public static final String MINUTE_POSTFIX ="minutePostfix";
		public static final String SECOND_PREFIX="secondPrefix";
		public static final String SECOND_POSTFIX ="secondPostfix";
		public static final String ALL_MEMBER_PREFIX = "allMemberPrefix";
		public static final String ALL_MEMBER_CAPTION_PREFIX = "allMemberCaptionPrefix";
		/**
		 * Attribute names for the depth limit, the measure dimension's name and caption, data
		 * types, visibility, member ordering, dependencies, unique name, scope and leaf feature.
		 */
		public static final String MAX_DEPTH = "maxDepth";
		public static final String MEASURE_DIMENSION_NAME = "measureDimensionName" ;
		public static final String MEASURE_DIMENSION_CAPTION = "measureDimensionCaption";
		public static final String DATATYPE = "dataType";
		public static final String CLOSURE_DATATYPE ="closureDataType";
		public static final String VISIBLE ="visible";
		public static final String MEMBERBEFORE ="memberBefore";
		public static final String MEMBERAFTER="memberAfter";
		public static final String DEPENDONDIMENSION="dependOnDimension";
		public static final String DEPENDONMEMBERS="dependOnMEMBERS";
		public static final String UNIQUENAME="uniqueName";
		public static final String SCOPE="scope";
		/**
		 * The value of this attribute is text that LeafFeature.of parses, matching LEAF, NOTLEAF
		 * or ALL without regard to case.
		 */
		public static final String LEAFFEATURE="leafFeature";

	}

	/**
	 * Fixed attribute values. TRUE and FALSE are capitalised, so comparing them with the
	 * lower-case output of Boolean.toString needs a case-insensitive match.
	 */
	public static class Values {
		public static final String TRUE = "True";
		public static final String FALSE = "False";
		/**
		 * CONNECTION and TABLE repeat the Elements texts exactly, while the Properties group uses
		 * lower-case forms of both.
		 */
		public static final String CONNECTION = "Connection";
		public static final String DATASOURCE = "DataSource";
		public static final String TABLE = "Table";
		public static final String PARENT_MEMBER_RULE = "ParentMemberRule";
		public static final String STANDARD = "Standard";
		/**
		 * Text names for the time units that Level codes as bytes from YEARS (2) to SECONDS (10).
		 * Here MONTHS comes before QUARTERS, so the two lists cannot be paired by position.
		 */
		public static final String TIME = "Time";
		public static final String YEARS = "Years";
		public static final String MONTHS = "Months";
		public static final String QUARTERS = "Quarters";
		public static final String WEEKS = "Weeks";
		public static final String WEEK_DAYS = "WeekDays";
		public static final String DAYS = "Days";
		public static final String HOURS = "Hours";
		public static final String MINUTES = "Minutes";
		public static final String SECONDS = "Seconds";
		/**
		 * Sort direction values in lower case.
		 */
		public static final String ASC = "asc";
		public static final String DESC = "desc";
		/**
		 * Data type names, all in upper case, unlike most other values in this group.
		 */
		public static final String TYPE_NUMERIC = "NUMERIC";
		public static final String TYPE_STRING = "STRING";
		public static final String TYPE_BOOLEAN = "BOOLEAN";
		public static final String TYPE_DATE = "DATE";
		public static final String TYPE_TIME = "TIME";
		public static final String TYPE_TIMESTAMP = "TIMESTAMP";
		public static final String UNKNOWN = "UNKNOWN";
		public static final String TYPE_EAS= "EAS";
		public static final String TYPE_SQL_FILTER = "SQL_FILTER";

	}
}

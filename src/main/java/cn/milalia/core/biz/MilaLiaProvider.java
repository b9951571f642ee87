package cn.milalia.core.biz;

import com.mob.commons.d.b;
import com.mob.tools.a.c;

public class MilaLiaProvider extends c {

	@Override
	protected String a() {
		return "MILALIA";
	}

	/** 创建非单例的对象 */
	public static c create() {
		return new MilaLiaProvider();
	}

	/** 获取单例对象 */
	public static c getShared() {
		// Must use the same "MILALIA" key the constructor registers under, or a different
		// instance is returned.
		return a("MILALIA", true);
	}

	private MilaLiaProvider() {
		b declr = new b() {
			@Override
			protected int a() {
				return com.mob.commons.f.a;
			}

			@Override
			protected String b() {
				return "MILALIA";
			}
		};
		a("MILALIA", declr);
	}

}

// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.ModelElement;

import java.util.ArrayList;
import java.util.List;

public class Function extends ModelElement {

	private static final long serialVersionUID = 1L;

	private final FunctionModule owner;
	private final List<FunctionParameter> functionInParameters = new ArrayList<>();
	private final List<FunctionParameter> functionOutParameters = new ArrayList<>();
	private final List<BusinessException> businessExceptions = new ArrayList<>();
	private final List<TechnicalException> technicalExceptions = new ArrayList<>();

	public Function(String name, FunctionModule owner) {
		super(name);
		this.owner = owner;
		setModule(owner);
		owner.getFunctions().add(this);
	}

	public FunctionModule getOwner() {
		return this.owner;
	}

	public List<FunctionParameter> getFunctionInParameters() {
		return this.functionInParameters;
	}

	public List<FunctionParameter> getFunctionOutParameters() {
		return this.functionOutParameters;
	}

	public List<BusinessException> getBusinessExceptions() {
		return this.businessExceptions;
	}

	public void addBusinessException(BusinessException businessException) {
		this.businessExceptions.add(businessException);
	}

	public List<TechnicalException> getTechnicalExceptions() {
		return this.technicalExceptions;
	}

	public void addTechnicalException(TechnicalException technicalException) {
		this.technicalExceptions.add(technicalException);
	}
}
